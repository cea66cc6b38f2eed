package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tx.txalmanac.fragment.CompassFragment;
import com.tx.txalmanac.fragment.JiugongFeixingFragment;

/**
 * The compass screen's two pages, in the order of its tabs: lucky-god directions (given the
 * day's "shenFangwei"), then the nine-palace flying stars (given the chosen day).
 */
public class CompassPagerAdapter extends FragmentPagerAdapter {

    private final CompassActivity activity;

    public CompassPagerAdapter(CompassActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        Fragment fragment;
        if (position == 0) {
            bundle.putSerializable("shenFangwei", activity.shenFangwei);
            fragment = new CompassFragment();
        } else {
            bundle.putSerializable("chooseCalendar", activity.chooseCalendar);
            fragment = new JiugongFeixingFragment();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return activity.tabs.size();
    }
}
