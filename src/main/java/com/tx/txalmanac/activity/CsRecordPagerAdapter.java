package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tx.txalmanac.fragment.MyCsRecordFragment;

/**
 * One MyCsRecordFragment per tab of MyCsRecordListActivity (finished, unfinished). Each page
 * gets its position and the screen's "from". FragmentPagerAdapter tags the pages by pager id and
 * position, which is how the activity finds them again.
 */
public class CsRecordPagerAdapter extends FragmentPagerAdapter {

    private final MyCsRecordListActivity activity;

    public CsRecordPagerAdapter(MyCsRecordListActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        MyCsRecordFragment fragment = new MyCsRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("from", activity.tabFrom);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return activity.tabEntities.size();
    }
}
