/*
 * Supplies one WebViewFragment per lecture item. Each gets the page position, the lecture
 * fragment's class name, a jump URL built from the item's URL and the bottom-bar flags as
 * arguments. Page titles come from the items, and a null list counts as zero pages.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dh.commonlibrary.utils.JumpUrlUtils;
import com.tx.txalmanac.bean.BaseCSItem;

import java.util.List;

class LecturePagerAdapter extends FragmentPagerAdapter {

    private List<BaseCSItem> items = null;
    /**
     * Held only for its activity, which getJumpUrl needs.
     */
    final LectureFragment fragment;

    public LecturePagerAdapter(LectureFragment fragment, FragmentManager fm, List items) {
        super(fm);
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a new fragment per call; FragmentPagerAdapter calls this only when it has no
        // fragment for the position.
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("from", LectureFragment.class.getName());
        bundle.putString("jumpUrl", JumpUrlUtils.getJumpUrl(this.fragment.activity, items.get(position).getUrl(), 32));
        bundle.putBoolean("isNeedShowBottomNav", true);
        bundle.putBoolean("isNeedShowBottomRefreshBtn", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return items.get(position).getTitle();
    }
}
