/*
 * Supplies ZXFragment's pager with a new ZXSubFragment for each position, taking the page count
 * and tab titles from the host's titles array, which must already be loaded.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class ZXPagerAdapter extends FragmentPagerAdapter {
    final ZXFragment zxFragment;

    public ZXPagerAdapter(ZXFragment zxFragment, FragmentManager fm) {
        super(fm);
        this.zxFragment = zxFragment;
    }

    @Override
    public Fragment getItem(int position) {
        // The base pager adapter calls this only when the manager holds no fragment for the
        // position yet.
        ZXSubFragment fragment = new ZXSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("currentItem", position);
        // Only page 0 is flagged as the first load.
        bundle.putBoolean("isFirstLoad", position == 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return this.zxFragment.titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions are below the count, so the modulo leaves them unchanged, e.g. 2 % 4 is 2.
        return this.zxFragment.titles[position % this.zxFragment.titles.length];
    }
}
