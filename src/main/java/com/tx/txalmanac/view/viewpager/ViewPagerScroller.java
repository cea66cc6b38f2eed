package com.tx.txalmanac.view.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自定义viewpager的Scroller类
 */

public class ViewPagerScroller extends Scroller {
    /**
     * Milliseconds, used for every scroll whatever duration the caller asks for.
     */
    private int duration = 2000;

    public ViewPagerScroller(Context context) {
        super(context);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    // 滚动持续time(ms)
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The passed duration is dropped in favour of the configured one.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * 可以通过反射来实现ViewPager滑动Scroller的替换
     */
    public void replaceViewPagerScroller(ViewPager mPager)
    {
        try
        {
            // Puts this scroller into the ViewPager field named "mScroller" by reflection. On any
            // exception the stack trace is printed and the pager is left unchanged.
            Field f = ViewPager.class.getDeclaredField("mScroller");
            f.setAccessible(true);
            f.set(mPager, this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
}
