/*
 * Flow layout that follows every child with spacing both horizontally and vertically. Rows wrap
 * when the accumulated width, trailing gaps included, passes the available width. Spacing comes
 * from a dimension resource, and attribute index 1 of the myViewGroup styleable can override it.
 * onMeasure totals row heights into an exact height, and onLayout repeats the wrapping walk to
 * place children.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.updrv.po.lifecalendar.R;

public class MyViewGroup extends ViewGroup {
    private int spacing = 20;

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MyViewGroup(Context context){
        super(context);

        readAttributes(context, null);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        //set default value
        spacing = (int) getResources().getDimension(R.dimen.d_button_left_space);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.myViewGroup);
            spacing = a.getDimensionPixelSize(1, spacing);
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
            // The trailing gap counts toward the wrap test. Example: three 100 px children with
            // spacing 10 in 300 px reach 110, 220, then 330 > 300, so the third child wraps.
            rowWidth += (v.getMeasuredWidth() + spacing);
            if (height == 0) {
                // The first row counts once from the first child. Each wrap adds the wrapping
                // child's height plus spacing, so uniform child heights are what keep this total
                // equal to the laid-out bottom.
                height = (v.getMeasuredHeight() + spacing);
            }
            if(rowWidth > widthSize) {  //next line
                rowWidth = v.getMeasuredWidth() + spacing;
                height += (v.getMeasuredHeight() + spacing);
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
            int childHeight =v.getMeasuredHeight();
            width = (spacing + childWidth) + width;
            // Row n ends at (spacing + h) * n + spacing + h, leaving a gap above the first row.
            // Example: h 40, spacing 10, row 1 ends at 100 and the child spans 60 to 100.
            height = (spacing + childHeight) * line + spacing+ childHeight;
            if(width + l > r) { // next line
                width = childWidth + spacing;
                line++;
                height = (spacing + childHeight) * line + spacing + childHeight;
            }

            // Subtracting spacing puts the first child of a row at x 0 and leaves the gap after
            // each child.
            v.layout(width - childWidth - spacing, height- childHeight, width - spacing, height);
        }
    }
}
