/*
 * Builds three tabs from fixed titles in initData, and a ViewPager whose page count is the number
 * of tabs. A page listener moves the tab as pages are swiped. The day string resolved in initData
 * goes to the festival page and the solar-term page as argument "time"; the holiday page gets no
 * arguments.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.dh.commonutilslib.DateNames;
import com.flyco.tablayout.CommonTabLayout;
import com.tx.txalmanac.bean.TabEntity;
import com.tx.txalmanac.fragment.DaZhongJieQiFragment;
import com.tx.txalmanac.fragment.JieRiFragment;
import com.tx.txalmanac.fragment.JieqiFragment;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;

/**
 * Holidays, festivals and the 24 solar terms in three tabs. Extra "time" (yyyy-MM-dd, default
 * today) is the day the festival and solar-term lists count from.
 */
public class JieRiJieQiActivity extends BaseActivity {

    ViewPager mViewPager;
    CommonTabLayout mTabLayout;

    private final ArrayList<com.flyco.tablayout.a.a_2> tabEntities = new ArrayList<>();
    private String time;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jieri_jieqi;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        time = getIntent().getStringExtra("time");
        if (TextUtils.isEmpty(time)) {
            // With no extra, or an empty one, the lists count from today, in the same yyyy-MM-dd
            // pattern.
            time = DateNames.format(System.currentTimeMillis(), "yyyy-MM-dd");
        }
        // The tab order is the page order of the adapter below.
        String[] titles = {"法定节假日", "大众节日", "二十四节气"};
        for (String title : titles) {
            tabEntities.add(new TabEntity(title, 0, 0));
        }
    }

    @Override
    public void initViews() {
        mTvTitle.setText("节日节气");
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.a.b() {
            @Override
            public void a(int i) {
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void b(int i) {
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping to a page moves the tab highlight to match.
                mTabLayout.setCurrentTab(position);
            }
        });
        // With three pages, a limit of 2 keeps every page alive once it is built, so switching
        // tabs does not rebuild the lists.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 needs no day; positions 1 and 2 get the same "time" argument.
                if (position == 0) {
                    return new JieRiFragment();
                }
                // Any position past 1 yields the solar-term page; getCount keeps positions within
                // 0 to 2.
                Fragment fragment = position == 1 ? new DaZhongJieQiFragment() : new JieqiFragment();
                Bundle bundle = new Bundle();
                bundle.putString("time", time);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // Tied to the title list, so adding a tab title also needs a matching page in
                // getItem.
                return tabEntities.size();
            }
        });
    }
}
