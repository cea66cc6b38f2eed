/*
 * A Scroller whose animations can be made instant. While instantScroll is true, startScroll passes
 * a duration of 0 to the superclass; otherwise it passes the caller's duration. The one-argument
 * constructor uses a quintic ease-out curve.
 */
package com.tx.txalmanac.view.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class MyScroller extends Scroller {

    /**
     * Toggled by the pager around a page change; it is read only when startScroll runs.
     */
    public boolean instantScroll;

    public void setInstantScroll(boolean instantScroll) {
        this.instantScroll = instantScroll;
    }

    public MyScroller(Context context){
        this(context, defaultInterpolator);
    }

    public MyScroller(Context context, Interpolator interpolator){
        super(context, interpolator);
    }

    /**
     * Computes 1 + (t - 1)^5. For example, t = 0 gives 0, t = 0.5 gives 0.96875 and t = 1 gives 1,
     * so most of the movement happens early.
     */
    private static final Interpolator defaultInterpolator = new Interpolator(){
        @Override
        public float getInterpolation(float t){
            t -= 1;
            return t * t * t * t * t + 1.0F;
        }
    };

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (instantScroll){
            super.startScroll(startX, startY, dx, dy, 0);
        }else {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }
}
