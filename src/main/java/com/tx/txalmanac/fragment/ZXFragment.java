/*
 * Hosts a tabbed pager whose tab titles come from a string array. initData must run before
 * initView, because the adapter, the tab count and the margin math all read titles. Selecting a
 * page tells that page's ZXSubFragment to load by its position.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ScaleCalculator;
import com.tx.txalmanac.utils.UiHelper;
import com.updrv.po.lifecalendar.R;

public class ZXFragment extends BaseFragment {
    String[] titles;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager_zx)
    ViewPager mViewPager;

    @Override
    public void initData(Bundle savedInstanceState) {
        this.titles = this.activity.getResources().getStringArray(R.array.arr_zixun);
    }

    @Override
    public void initView(View rootView) {
        ZXPagerAdapter adapter = new ZXPagerAdapter(this, getChildFragmentManager());
        this.mViewPager.setAdapter(adapter);
        this.mTabLayout.setupWithViewPager(this.mViewPager);
        this.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The child fragment is found through the pager's fragment manager; the instanceof
                // check skips a null result or any other fragment type.
                Fragment fragment = ScaleCalculator.findPagerFragment(ZXFragment.this.getChildFragmentManager(), R.id.viewPager_zx, position);
                if (fragment instanceof ZXSubFragment) {
                    ((ZXSubFragment) fragment).loadByType(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // tab margin: half of one tab's share of the screen width, minus 20dp
        int screW = DimenUtils.getScreenWidth(this.activity) / this.titles.length;
        // Example: a 1080px screen with 4 titles gives 270 per tab; half is 135, and with 20dp as
        // 60px at density 3 the margin is 75px per side. An empty titles array makes the division
        // above throw ArithmeticException.
        int marginW = (screW / 2) - DimenUtils.dp2px(this.activity, 20.0f);
        UiHelper.setTabMargins(this.mTabLayout, marginW, marginW);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zixun;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
