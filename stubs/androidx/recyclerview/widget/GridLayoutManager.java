package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for AndroidX RecyclerView (see RecyclerView): a grid, here as wide as its items, one row. */
public class GridLayoutManager extends RecyclerView.LayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(RecyclerView.HORIZONTAL);
    }
}
