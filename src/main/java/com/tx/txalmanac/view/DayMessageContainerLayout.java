/*
 * RelativeLayout that watches for an upward drag, steeper than it is wide, while pullLayout
 * reports it is pulled. On such a drag it brings bottomFrame, radioGroup and bottomView to the
 * front, calls pullLayout.close() and consumes the rest of the gesture. onInterceptTouchEvent
 * records the down point and clears dragStarted, and both touch methods apply the same test. A
 * qualifying move is therefore claimed either while events pass toward children or when the layout
 * handles the touch itself.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dh.commonutilslib.LogUtils;

/**
 * 自定义包含多个view的容器layout
 *
 */

public class DayMessageContainerLayout extends RelativeLayout {
    private FrameLayout bottomFrame;
    private RadioGroup radioGroup;
    private View bottomView;

    private PullToDownLayout pullLayout;

    /**
     * Down point of the current gesture, written on ACTION_DOWN by both touch methods and compared
     * against on every move.
     */
    private float downX;
    private float downY;

    /**
     * 是否开始拖动
     */
    private boolean dragStarted;

    public DayMessageContainerLayout(Context context) {
        this(context, null);
    }

    public DayMessageContainerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayMessageContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        // Being clickable makes the default onTouchEvent, reached for actions the switch does not
        // handle, consume those events instead of ignoring them.
        setClickable(true);
    }


    /**
     * 是否拦截触摸事件
     *
     * @param ev 触摸事件
     * @return 是否拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        LogUtils.log("DayMessageContainerLayo", "onInterceptTouchEvent");

        boolean isIntercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // dragStarted is cleared only here, so each new gesture starts undragged.
                dragStarted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float requestDX = ev.getX() - downX;
                float requestDY = ev.getY() - downY;
                // Intercepts only an upward move that is steeper than it is wide while pullLayout
                // is pulled. For example, dx = 10 and dy = -30 is intercepted. Nothing is
                // intercepted while pullLayout is null.
                if (requestDY < 0 && Math.abs(requestDY) > Math.abs(requestDX) && pullLayout != null && pullLayout.isPulled()) {
                    isIntercept = true;
                }
                break;
            default:
                break;
        }
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Once close() has been triggered, every remaining event of the gesture is consumed
        // without further checks until the next ACTION_DOWN clears the flag.
        if (dragStarted)
            return true;

        LogUtils.log("DayMessageContainerLayo", "onTouchEvent");

        boolean handler = true;
        switch (event.getAction()) {
            // Returning true for ACTION_DOWN keeps this layout as the target for the rest of the
            // gesture.
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:

                float requestDX = event.getX() - downX;
                float requestDY = event.getY() - downY;
                if (requestDY < 0 && Math.abs(requestDY) > Math.abs(requestDX) && pullLayout != null && pullLayout.isPulled()) {

                    //将相关视图置顶
                    if (bottomFrame != null)
                        bottomFrame.bringToFront();

                    // bringToFront moves a view to the end of the child order, so bottomView,
                    // which is moved last, ends up on top.
                    if (radioGroup != null)
                        radioGroup.bringToFront();

                    if (bottomView != null)
                        bottomView.bringToFront();

                    // The flag is set before close() so that the following events are swallowed by
                    // the check at the top.
                    dragStarted = true;
                    pullLayout.close();
                } else {
                    // Moves that fail the test return false, so this layout does not consume them.
                    handler = false;
                }

                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP is neither consumed nor passed to RelativeLayout.
                handler = false;
                break;
            default:
                handler = super.onTouchEvent(event);
                break;
        }
        return handler;
    }
}
