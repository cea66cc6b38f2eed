/*
 * A ViewPager that jumps straight to a page more than one step away and animates only moves to a
 * neighbouring page. It does this by setting instantScroll on the MyScroller that scrollerHolder
 * supplies, around the superclass setCurrentItem call.
 */
package com.tx.txalmanac.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 跳转超过一页时直接切换，不做滚动动画
 */

public class SuperViewPager extends ViewPager {

    private ScrollerHolder scrollerHolder = new ScrollerHolder(this);

    public SuperViewPager(Context context) {
        this(context, null);
    }

    public SuperViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item) {
        // Defaults to smooth scrolling, so a single-page step still animates.
        setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        MyScroller scroller = scrollerHolder.getScroller();
        // From page 2 to page 5 the gap is 3, so the scroll runs with duration 0. From 2 to 3 the
        // gap is 1, so it animates normally.
        if (Math.abs(getCurrentItem() - item) > 1) {
            scroller.setInstantScroll(true);
            super.setCurrentItem(item, smoothScroll);
            // The flag is cleared straight after the call so that later startScroll calls on this
            // scroller animate again.
            scroller.setInstantScroll(false);
        }else {
            scroller.setInstantScroll(false);
            super.setCurrentItem(item, smoothScroll);
        }
    }
}
