/*
 * Static UI helpers. One uses reflection to reach TabLayout's internal tab strip and give every
 * tab equal width with fixed side margins. Another reads the platform status bar height. The last
 * builds a picker from the pickerview library, bounded from 1 January 1901 to 31 December 2098.
 */
package com.tx.txalmanac.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.lang.reflect.Field;
import java.util.Calendar;

/**
 * UI的帮助方法
 */

public class UiHelper {

    public static void setTabMargins(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField only sees fields declared on the exact runtime class, so tabLayout
            // must be a TabLayout itself, not a subclass.
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator"); // design 28: the tab strip field (mTabStrip before)
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes all tabs share the strip equally. leftDip and rightDip
            // go into the margins unconverted, so callers pass pixel values.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = leftDip;
            params.rightMargin = rightDip;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * Returns -1 when the platform dimension is not found, otherwise its size in pixels.
     */
    public static int getStatusBarHeight(Context context) {
        int result = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    public static com.bigkoo.pickerview.view.b createTimePicker(Context context, Calendar now, com.bigkoo.pickerview.d.h listener, com.bigkoo.pickerview.d.c changeListener) {
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 here is January and 11 below is December.
        startDate.set(1901, 0, 1);

        Calendar endDate = Calendar.getInstance();
        endDate.set(2098, 11, 31);


        // The context is cast to Activity, so callers must pass an Activity.
        return new com.bigkoo.pickerview.b.b(context, listener).a(new boolean[]{true, true, true, false, false, false})
                .a("年", "月", "日", "时", "分", "秒")
                .b(false).a(true).a(changeListener).b(Color.DKGRAY).a(21).a(now)
                .a(startDate, endDate).a((ViewGroup) (((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content))).a();
    }


}
