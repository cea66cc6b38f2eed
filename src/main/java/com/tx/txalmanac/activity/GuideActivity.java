/*
 * Shows a five-image onboarding pager and then leads to MainActivity. initViews reads images, so
 * initData must fill the list before initViews builds the pager. The page listener reveals the
 * enter button on the last page. Tapping that button starts MainActivity and finishes this screen,
 * so Back does not return here.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.updrv.po.lifecalendar.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 *  应用启动 引导页
 */

public class GuideActivity extends BaseActivity  implements View.OnClickListener {

    /**
     * Package-private so GuidePageChangeListener can read its size to detect the last page.
     */
    List<Integer> images;

    @BindView(R.id.bootpage_pager)
    ViewPager mViewPager;

    @BindView(R.id.circlePageIndicator_guide)
    CirclePageIndicator mIndicator;

    @BindView(R.id.iv_guide_enter)
    TextView mIvEnter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setStatusBarVisible(false);
        images = new ArrayList<>();
        images.add(R.mipmap.guide_1);
        images.add(R.mipmap.guide_2);
        images.add(R.mipmap.guide_3);
        images.add(R.mipmap.guide_4);
        images.add(R.mipmap.guide_5);
    }

    @Override
    public void initViews() {
        // The listener is registered on the indicator, which setupPager attaches to the pager, and
        // the indicator passes page changes on to it.
        mIndicator.setOnPageChangeListener(new GuidePageChangeListener(this));
        setupPager(images);
        mIvEnter.setOnClickListener(this);
    }

    private void setupPager(List<Integer> images) {
        GuidePagerAdapter mViewPagerAdapter = new GuidePagerAdapter(GuideActivity.this, GuideActivity.this, images);
        mViewPager.setAdapter(mViewPagerAdapter);
        mIndicator.setViewPager(mViewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_guide_enter:
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
                break;

        }
    }
}
