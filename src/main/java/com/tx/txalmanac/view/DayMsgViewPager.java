/*
 * ViewPager that hands a strong upward drag to pullLayout. When the vertical distance exceeds the
 * horizontal by more than touchSlop and pullLayout is pulled, it brings bottomFrame, headerView
 * and footerView to the front, calls pullLayout.close() and swallows the rest of the gesture.
 * Every other event goes through ViewPager's own intercept and touch handling, so horizontal
 * paging still works. dragStarted is set in onTouchEvent and cleared only on ACTION_DOWN in
 * onInterceptTouchEvent.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.LogUtils;

/**
 * 自定义的ViewPager,针对拖拽点做出事件处理
 *
 */

public class DayMsgViewPager extends ViewPager {

    private View headerView;
    private View footerView;
    private FrameLayout bottomFrame;

    private PullToDownLayout pullLayout;

    private float downX;
    private float downY;

    /**
     * A fixed 80 dp converted to px: the minimum amount by which the upward move must exceed the
     * horizontal move. It is not read from ViewConfiguration.
     */
    private int touchSlop;

    /**
     * 是否开始拖动
     */
    private boolean dragStarted;

    public DayMsgViewPager(Context context) {
        this(context, null);
    }

    public DayMsgViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        touchSlop = DimenUtils.dp2px(context, 80);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragStarted = false;
                // Passing ACTION_DOWN on to ViewPager lets it record the start point it needs for
                // later paging decisions.
                isIntercept = super.onInterceptTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                float requestDX = ev.getX() - downX;
                float requestDY = ev.getY() - downY;
                // With touchSlop = 240 px, dx = 30 and dy = -300 gives 270 > 240, so the event is
                // intercepted. A diagonal swipe with dx = 100 and the same dy is not. Without a
                // pullLayout nothing is intercepted here.
                if (requestDY < 0 && Math.abs(requestDY) - Math.abs(requestDX) > touchSlop && pullLayout != null && pullLayout.isPulled()) {
                    isIntercept = true;
                } else {
                    isIntercept = super.onInterceptTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                isIntercept = super.onInterceptTouchEvent(ev);
                break;

            default:
                isIntercept = super.onInterceptTouchEvent(ev);
                break;
        }
        return isIntercept;
    }


    /**
     * 上滑超过阈值且满足下拉布局条件时，将相关视图置顶并交给下拉布局处理；
     * 其余情况交给ViewPager自身处理
     *
     * @param ev
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // After close() has been triggered, each later event of the gesture is consumed here until
        // ACTION_DOWN clears the flag in the intercept.
        if (dragStarted)
            return true;

        boolean handler = true;
        switch (ev.getAction()) {
            // This ACTION_DOWN returns true without reaching ViewPager's onTouchEvent.
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float requestDX = ev.getX() - downX;
                float requestDY = ev.getY() - downY;

                // Logs the vertical-minus-horizontal margin and the threshold on every move.
                LogUtils.log("dh", "Math.abs(delY) - Math.abs(delX):" + (Math.abs(requestDY) - Math.abs(requestDX)));
                LogUtils.log("dh", "mOffset:" + touchSlop);

                // Uses the same test as the intercept. With touchSlop = 240 px and dy = -400, dx =
                // 150 gives 250 and triggers, while dx = 170 gives 230 and does not.
                if (requestDY < 0 && Math.abs(requestDY) - Math.abs(requestDX) > touchSlop && pullLayout != null && pullLayout.isPulled()) {
                    if (bottomFrame != null)
                        bottomFrame.bringToFront();

                    if (headerView != null)
                        headerView.bringToFront();

                    if (footerView != null)
                        footerView.bringToFront();

                    // footerView, moved last, ends up on top. dragStarted is set before close() so
                    // that the following events are swallowed.
                    dragStarted = true;
                    pullLayout.close();
                } else {
                    // Moves that fail the test go to ViewPager, which handles the horizontal
                    // paging.
                    handler = super.onTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
                handler = super.onTouchEvent(ev);
                break;
            default:
                handler = super.onTouchEvent(ev);
                break;
        }
        return handler;
    }

}
