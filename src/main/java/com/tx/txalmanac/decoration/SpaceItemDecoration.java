package com.tx.txalmanac.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space between the items of a linear list: space between neighbours, edge before the
 * first and after the last. horizontal says which way the list runs.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int edge;
    private final boolean horizontal;

    public SpaceItemDecoration(int space) {
        this(space, 0, false);
    }

    public SpaceItemDecoration(int space, boolean horizontal) {
        this(space, 0, horizontal);
    }

    public SpaceItemDecoration(int space, int edge, boolean horizontal) {
        this.space = space;
        this.edge = edge;
        this.horizontal = horizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        int start = position == 0 ? edge : space;
        int end = position == count - 1 ? edge : 0;
        if (horizontal) {
            outRect.set(start, 0, end, 0);
        } else {
            outRect.set(0, start, 0, end);
        }
    }
}
