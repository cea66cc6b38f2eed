/*
 * SwipeRefreshLayout that declines to intercept a gesture once it is judged horizontal, so child
 * views keep horizontal drags. All other events still go through the base interception. A gesture
 * counts as horizontal when its x travel from the down point exceeds both the touch slop and its y
 * travel.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private float downX;
    private float downY;
    /**
     * Device-scaled distance in pixels a finger may move before the movement counts as a drag.
     */
    private final int touchSlop;
    private boolean dragging;

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 记录需要的变量
        int action = ev.getAction();
        // Stays false on the early returns, which means the event is not intercepted.
        boolean inited = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                dragging = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal, its later moves skip super until the next
                // down, up or cancel.
                if (dragging) {
                    return inited;
                }
                float curY = ev.getY();
                float curX = ev.getX();
                float disX = Math.abs(curX - downX);
                float disY = Math.abs(curY - downY);
                // Example: with slop 16, a move of 20 px in x and 10 in y is horizontal; 20 in x
                // and 25 in y falls through to super.
                if (disX > touchSlop && disX > disY) {  // 表示 满足拖动条件
                    dragging = true;
                    return inited;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }


        // Down, up, cancel and undecided moves reach super so its own drag tracking stays
        // consistent.
        inited = super.onInterceptTouchEvent(ev);
        return inited;
    }

}
