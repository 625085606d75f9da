package androidx.recyclerview.widget;

import android.content.Context;

/** Stand-in for AndroidX RecyclerView (see RecyclerView): items in a row or a column. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation);
    }
}
