/*
 * Shows GuideActivity's enter view only while the last image page is selected and hides it on
 * every other page; scroll callbacks are ignored.
 */
package com.tx.txalmanac.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener{
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.images.size(); i++) {
            // The last page is index size - 1: with five images, position 4 shows the enter view
            // and positions 0 to 3 hide it.
            if (position == activity.images.size() - 1) {
                activity.mIvEnter.setVisibility(View.VISIBLE);
            } else {
                activity.mIvEnter.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
