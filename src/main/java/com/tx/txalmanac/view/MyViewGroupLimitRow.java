/*
 * Flow layout with separate horizontal and vertical spacing (8 dp by default, attribute indices 0
 * and 3). An optional row cap from attribute index 2 limits the rows, and 0 means unlimited.
 * onMeasure sizes the height exactly for the rows it counts. When capped, onLayout stops at the
 * first child that would overflow the last allowed row, and that child and all later ones get no
 * layout call in that pass. When uncapped, each wrap during layout reports the new row index to
 * the RowChangeListener.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dh.commonutilslib.DimenUtils;
import com.updrv.po.lifecalendar.R;

public class MyViewGroupLimitRow extends ViewGroup {
    private int horizontalSpacing = 20;
    private int verticalSpacing = 20;
    /**
     * 0 means unlimited; a positive value caps the number of rows.
     */
    private int limitRows = 0;
    /**
     * Notified only in unlimited mode.
     */
    private RowChangeListener rowChangeListener;

    public MyViewGroupLimitRow(Context context){
        super(context);
        readAttributes(context, null);
    }

    public MyViewGroupLimitRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public void setRowChangeListener(RowChangeListener rowChangeListener) {
        this.rowChangeListener = rowChangeListener;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        //set default value
        horizontalSpacing =  DimenUtils.dpToPx(context,8f);
        verticalSpacing = DimenUtils.dpToPx(context,8f);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.myViewGroup);
            horizontalSpacing = a.getDimensionPixelSize(0, horizontalSpacing);
            verticalSpacing = a.getDimensionPixelSize(3, verticalSpacing);
            limitRows = a.getInt(2, 0);
            a.recycle();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int height = 0;
        int rowWidth = 0;
        int childCount = getChildCount();
        for(int i =0; i < childCount; i++) {
            View v = getChildAt(i);
            v.measure(0, 0);
            rowWidth += (v.getMeasuredWidth() + horizontalSpacing);
            if (height == 0) {
                height = (v.getMeasuredHeight() + verticalSpacing);
            }

            // Unlimited mode: every overflow adds a row of the wrapping child's height plus
            // vertical spacing.
            if (limitRows == 0) {
                if(rowWidth > widthSize) {  //next line
                    rowWidth = v.getMeasuredWidth() + horizontalSpacing;
                    height += (v.getMeasuredHeight() + verticalSpacing);
                }
            } else if (height < (v.getMeasuredHeight() + verticalSpacing) * limitRows) {
                if(rowWidth > widthSize) {  // next line
                    rowWidth = v.getMeasuredWidth() + horizontalSpacing;
                    height += (v.getMeasuredHeight() + verticalSpacing);
                }
            }
        }

        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = 0;
        int line = 0;
        int height = 0;
        int childCount = getChildCount();
        for(int i =0; i < childCount; i++) {
            View v = getChildAt(i);
            int childWidth = v.getMeasuredWidth();
            int childHeight = v.getMeasuredHeight();
            width = (horizontalSpacing + childWidth) + width;
            // Same row formula as the measure pass: row n ends at (verticalSpacing + h) * n +
            // verticalSpacing + h.
            height = (verticalSpacing + childHeight) * line + verticalSpacing+ childHeight;
            if (limitRows == 0) {
                if (width + l > r) { // next line
                    width = childWidth + horizontalSpacing;
                    line++;
                   // Fires once per wrap on each layout pass, with the 1-based index of the new
                   // row, so a listener sees the same values again whenever layout repeats.
                   if (rowChangeListener != null) {
                       rowChangeListener.onRowChanged(line);
                   }
                    height = (verticalSpacing + childHeight) * line + verticalSpacing + childHeight;
                }
            } else {
                // Before the last allowed row, overflow wraps as in unlimited mode.
                if (line < limitRows - 1) {
                    if (width + l > r) { // next line
                        width = childWidth + horizontalSpacing;
                        line++;
                        height = (verticalSpacing + childHeight) * line + verticalSpacing + childHeight;
                    }
                } else if (line >= limitRows - 1) {
                    if (width + l > r) { // out of screen
                        break;
                    }
                }
            }

            // Places the child so each row starts at x 0 with horizontalSpacing after every child.
            v.layout(width - childWidth - horizontalSpacing, height- childHeight, width - horizontalSpacing, height);
        }
    }
}
