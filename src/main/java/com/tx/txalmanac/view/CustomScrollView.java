/*
 * Vertical ScrollView that intercepts a touch only when ScrollView itself would intercept it and a
 * GestureDetector, driven by HorizontalScrollListener, reports the scroll step as at least as
 * horizontal as it is vertical.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 带有横向拖动事件的ScrollView
 */

public class CustomScrollView extends ScrollView {

    private GestureDetector mGestureDetector;

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new HorizontalScrollListener(this));
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the gesture detector receives an event only when ScrollView's
        // own check has already returned true.
        return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
    }
}
