package com.tx.txalmanac.view.viewpager;

import android.support.v4.view.ViewPager;

import java.lang.reflect.Field;

/**
 * Puts a MyScroller into a ViewPager in place of its own scroller, so the pager's page changes
 * can be made instant through getScroller().setInstantScroll.
 */
public class ScrollerHolder {

    private final MyScroller scroller;

    public ScrollerHolder(ViewPager pager) {
        scroller = new MyScroller(pager.getContext());
        try {
            // ViewPager keeps its scroller in the private field mScroller.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(pager, scroller);
        } catch (Exception e) {
            // The pager keeps its own scroller; the instant flag then has no effect.
            e.printStackTrace();
        }
    }

    public MyScroller getScroller() {
        return scroller;
    }
}
