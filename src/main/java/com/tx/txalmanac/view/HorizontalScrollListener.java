/*
 * Gesture listener for CustomScrollView whose onScroll returns true when a scroll step is at least
 * as horizontal as it is vertical; all other callbacks keep the SimpleOnGestureListener defaults.
 */
package com.tx.txalmanac.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 横向滑动距离不小于纵向滑动距离时返回true的手势监听
 */

class HorizontalScrollListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * The scroll view passed in at construction.
     */
    final CustomScrollView scrollView;

      HorizontalScrollListener(CustomScrollView customscrollview) {
        scrollView = customscrollview;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // distanceX and distanceY are the movement since the previous onScroll, not since the down
        // event. A tie such as 5 and 5 counts as horizontal.
        return Math.abs(distanceY) <= Math.abs(distanceX);
    }
}
