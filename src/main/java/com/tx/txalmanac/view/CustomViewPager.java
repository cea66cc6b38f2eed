/*
 * ViewPager whose touch paging is switched by a single flag, canScroll, which is false until
 * setCanScroll(true) is called.
 */
package com.tx.txalmanac.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**自定义ViewPager
 *
 */

public class CustomViewPager extends ViewPager {

    private boolean canScroll = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置是否能滚动
     *
     * @param canScroll 是否能滚
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While canScroll is false, both overrides return false without calling ViewPager. Swipes
        // then neither take touches from child views nor move pages, and unhandled touch events go
        // back up to the parent.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
