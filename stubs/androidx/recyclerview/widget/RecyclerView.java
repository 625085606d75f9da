package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Stand-in for AndroidX RecyclerView (AAR only, not served here): a list that makes a view for
 * each of its adapter's items at once, laid out in a row (a grid of one row, or a horizontal
 * list) or a column; it recycles nothing.
 */
public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        setOrientation(layoutManager.orientation == VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
    }

    public <VH extends ViewHolder> void setAdapter(Adapter<VH> adapter) {
        removeAllViews();
        adapter.onAttachedToRecyclerView(this);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            VH holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            addView(holder.itemView);
        }
    }

    /** The position of the item whose view this child is, or -1. */
    public int getChildLayoutPosition(View child) {
        return indexOfChild(child);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        final int orientation;

        LayoutManager(int orientation) {
            this.orientation = orientation;
        }
    }
}
