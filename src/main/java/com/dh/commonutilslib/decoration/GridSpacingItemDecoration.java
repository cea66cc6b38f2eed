/*
 * Sets item offsets for a GridLayoutManager so that columns share the given side edges and gaps,
 * and rows share the top and bottom edges and gaps. Each item's column is its adapter position
 * modulo spanCount and its row is the position divided by spanCount, so every item is treated as
 * one span wide. Other layout managers get no offsets from this decoration.
 */
package com.dh.commonutilslib.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格布局分割,根据个数左右等分,是否需要上下边距
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {


    //左边距
    private int edgeLeft;
    //左右间距
    private int horizontalSpacing;
    //右边距
    private int edgeRight;
    //上边距
    private int edgeTop;
    //上下间距
    private int verticalSpacing;
    //下边距
    private int edgeBottom;

    private boolean includeEdge = false;

    public GridSpacingItemDecoration(int edgeLeft, int horizontalSpacing, int edgeRight, int edgeTop, int verticalSpacing, int edgeBottom) {
        // The only constructor sets includeEdge, so vertical offsets are always applied.
        includeEdge = true;

        this.edgeLeft = edgeLeft;
        this.horizontalSpacing = horizontalSpacing;
        this.edgeRight = edgeRight;
        this.edgeTop = edgeTop;
        this.verticalSpacing = verticalSpacing;
        this.edgeBottom = edgeBottom;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {

            //每排的个数
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            //每一个的间距,一排个数为n则间隙有n-1个,除n即可
            int itemSpace = (edgeLeft + edgeRight + (horizontalSpacing * (spanCount - 1))) / spanCount;
            //挨着左侧边需要留出左间距
            if (parent.getChildAdapterPosition(view) % spanCount == 0) {
                // Example: edgeLeft 20, edgeRight 20, horizontalSpacing 10 and spanCount 3 give
                // itemSpace (40+20)/3 = 20. The first column gets left 20 and right 0, the middle
                // one 10 and 10, and the last one 0 and 20.
                if (edgeLeft == 0) {
                    outRect.left = edgeLeft;
                    // With no left edge, the first column takes half of itemSpace on its right.
                    outRect.right = itemSpace / 2;
                } else {
                    outRect.left = edgeLeft;
                    outRect.right = itemSpace - edgeLeft;
                }
            } else if (parent.getChildAdapterPosition(view) % spanCount == spanCount - 1) {
                // With spanCount 1 every item takes the first-column branch, so this one is not
                // reached.
                if (edgeRight == 0) {
                    outRect.left = itemSpace / 2;
                    outRect.right = edgeRight;
                } else {
                    outRect.left = itemSpace - edgeRight;
                    outRect.right = edgeRight;
                }
            } else {

                outRect.left = itemSpace / 2;
                outRect.right = itemSpace / 2;
            }
            if (includeEdge) {
                int itemCount = parent.getAdapter().getItemCount();
                // Example: 7 items with spanCount 3 give rowCount (7+3-1)/3 = 3. At least one row,
                // so an emptied adapter does not divide by zero below.
                int rowCount = Math.max(1, (itemCount + spanCount - 1) / spanCount);
                // 同理，每一行的间距也差不多
                int rowSpace = (edgeTop + (verticalSpacing * (rowCount - 1)) + edgeBottom) / rowCount;
                // Example: edgeTop 10, verticalSpacing 20, edgeBottom 10 and three rows give
                // rowSpace (10+40+10)/3 = 20, so every row gets top 10 and bottom 10.
                if (parent.getChildAdapterPosition(view) / spanCount == 0) {
                    outRect.top = edgeTop;
                    outRect.bottom = rowSpace - edgeTop;
                } else if (parent.getChildAdapterPosition(view) / spanCount == rowCount - 1) {
                    outRect.top = edgeTop;
                    // When both edgeTop and edgeBottom are nonzero, the last row uses
                    // edgeBottom as its bottom offset.
                    if (edgeTop == 0 || edgeBottom == 0) {
                        outRect.bottom = rowSpace - edgeTop;
                    } else {
                        outRect.bottom = edgeBottom;
                    }
                } else {
                    // Middle rows use the same offsets as the first row.
                    outRect.top = edgeTop;
                    outRect.bottom = rowSpace - edgeTop;
                }
            }
        }
    }
}
