/*
 * Grid item decoration that reserves space for divider strips between cells and paints them.
 * getItemOffsets and onDraw apply the same last-column and last-row tests, so each painted strip
 * falls in the gap reserved beside or below its cell. The span count comes from a
 * GridLayoutManager, or is 1 under any other layout manager.
 */
package com.tx.txalmanac.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws lines of the given width and colour between the cells of a grid: right of every cell
 * but the last in its row, below every cell but those in the last row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int width;
    private final Paint paint = new Paint();

    public DividerGridItemDecoration(Context context, int width, int colorRes) {
        this.width = width;
        paint.setColor(ContextCompat.getColor(context, colorRes));
        paint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // With a span count of 1, every position counts as the last column, so no right gap is
        // ever added.
        return manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
    }

    private boolean isLastColumn(int position, int spanCount) {
        // Treats each item as one cell wide: with 3 spans, positions 2, 5 and 8 end their rows.
        return (position + 1) % spanCount == 0;
    }

    private boolean isLastRow(int position, int spanCount, int count) {
        // Ceiling division: 7 items over 3 spans give (7 + 2) / 3 = 3 rows, so only position 6 (6
        // / 3 = 2) is in the last row.
        int rows = (count + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        int count = state.getItemCount();
        int right = isLastColumn(position, spanCount) ? 0 : width;
        int bottom = isLastRow(position, spanCount, count) ? 0 : width;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children without an adapter position are skipped.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Bounds are widened by the margins so the strips are drawn outside them.
            int left = child.getLeft() - params.leftMargin;
            int top = child.getTop() - params.topMargin;
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            if (!isLastColumn(position, spanCount)) {
                // The vertical strip runs width past the bottom to fill the corner where it meets
                // the horizontal strip below.
                c.drawRect(right, top, right + width, bottom + width, paint);
            }
            if (!isLastRow(position, spanCount, count)) {
                c.drawRect(left, bottom, right, bottom + width, paint);
            }
        }
    }
}
