/*
 * Flow layout that places children left to right and starts a new row when the running width
 * passes the available width. The row gap comes from a dimension resource, and attribute index 1
 * of the myViewGroup styleable can override it. onMeasure measures each child at natural size and
 * sums the rows into an exact height. onLayout repeats the same walk over the measured sizes to
 * place the children, so both passes must wrap at the same points.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.updrv.po.lifecalendar.R;

public class LineViewGroup extends ViewGroup {
    /**
     * Pixel gap between rows, also used as the starting x of every wrapped row; readAttributes
     * always replaces this initializer.
     */
    private int spacing = 20;

    public LineViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public LineViewGroup(Context context){
        super(context);
        readAttributes(context, null);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        //set default value
        spacing = (int) getResources().getDimension(R.dimen.d_button_left_space);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.myViewGroup);
            // Keeps the resource default when the attribute is absent.
            spacing = a.getDimensionPixelSize(1, spacing);
            // The TypedArray goes back to the framework pool and must not be read after this.
            a.recycle();
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int height = 0;
        int rowWidth = 0;
        int line = 0;
        int childCount = getChildCount();
        for(int i =0; i < childCount; i++) {
            View v = getChildAt(i);
            // A spec of 0 is UNSPECIFIED with size 0, so each child reports its natural size
            // whatever this group's width is.
            v.measure(0, 0);
            rowWidth += v.getMeasuredWidth();
            if (height == 0) {
                height = v.getMeasuredHeight();
            }
            if(rowWidth > widthSize) {  //next line
                // A wrapped row starts with this child's width plus spacing, matching where
                // onLayout places it.
                rowWidth = v.getMeasuredWidth() + spacing;
                line++;
            }
            height = Math.max(height, (spacing + v.getMeasuredHeight()) * line + v.getMeasuredHeight());
        }

        // The height is set exactly to the bottom of the lowest laid-out line, or 0 when there are no
        // children.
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
            int childHeight =v.getMeasuredHeight();

            width += childWidth;
            height = (spacing + childHeight) * line + childHeight;
            // Since l and r are in parent coordinates, width + l > r is the same test as width > r
            // - l, this group's own width.
            if(width + l > r) { // next line
                width = childWidth + spacing;
                line++;
                height = (spacing + childHeight) * line + childHeight;
            }

            // The child spans width - childWidth to width, in this group's coordinates. Example:
            // right after a wrap with childWidth 80 and spacing 10, width is 90, so the child
            // spans 10 to 90.
            v.layout(width - childWidth, height- childHeight, width, height);
        }
    }
}
