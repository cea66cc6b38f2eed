/*
 * ScrollView that forwards each scroll change to an optional OnDateSelectListener through
 * onDateSelected, passing the new and old x and y offsets. With no listener set, it only scrolls.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    private OnDateSelectListener scrollListener;

    public void setScrollListener(OnDateSelectListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(final int l, final int t, int oldl, int oldt) {
       super.onScrollChanged(l, t, oldl, oldt);
       if(this.scrollListener != null){
           // Called after super, so the view's scroll state is already updated when the listener
           // runs.
           this.scrollListener.onDateSelected(l, t, oldl,oldt);
       }
    }
}
