/*
 * Shows a two-tab pager for a chosen day, receiving the day and a ShenFangweiBean through intent
 * extras that start writes and initData reads back. The custom TabLayout and the ViewPager are
 * synced both ways: a tab tap jumps the pager, and a page change moves the tab highlight. The tab
 * titles come from a fixed two-element array, so tabs holds exactly two entries after initData.
 */
package com.tx.txalmanac.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.tx.txalmanac.bean.AlmanacLocalData;
import com.tx.txalmanac.bean.TabBean;
import com.tx.txalmanac.callback.PositionListener;
import com.tx.txalmanac.view.TabLayout;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;

public class CompassActivity extends BaseActivity {

    ArrayList<TabBean> tabs = new ArrayList<>();
    Calendar chooseCalendar;
    AlmanacLocalData.DataBean.ShenFangweiBean shenFangwei;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    /**
     * Both extras travel as Serializable values under the keys that initData reads, so the keys in
     * both places must match.
     */
    public static void start(Context context, Calendar chooseCalendar, AlmanacLocalData.DataBean.ShenFangweiBean shenFangwei) {
        Intent intent = new Intent(context, CompassActivity.class);
        intent.putExtra("chooseCalendar", chooseCalendar);
        intent.putExtra("shenFangwei", shenFangwei);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_compass;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        chooseCalendar = (Calendar) getIntent().getSerializableExtra("chooseCalendar");
        String[] tabArray = new String[]{"吉神方位", "九宫飞星"};
        for (String tabStr : tabArray) {
            TabBean bean = new TabBean();
            bean.setTitle(tabStr);
            tabs.add(bean);
        }
        // The cast throws if the extra holds another type; a missing extra leaves the field null.
        shenFangwei = (AlmanacLocalData.DataBean.ShenFangweiBean) getIntent().getSerializableExtra("shenFangwei");
    }

    @Override
    public void initViews() {
        CompassPagerAdapter compassPagerAdapter = new CompassPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(compassPagerAdapter);
        mTabLayout.setTabs(tabs);
        mTabLayout.setPositionListener(new PositionListener() {
            @Override
            public void onPositionChanged(int position) {
                // Passing false skips the scroll animation; if the page changes, onPageSelected
                // then sets the same index back on the tab layout.
                mViewPager.setCurrentItem(position, false);
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
