/*
 * Shows the user's online calculation orders on two pager tabs, completed and not completed, and
 * keeps the tab strip and ViewPager in step. Each page's fragment loads its data on first
 * selection, with a loading dialog shown. EventBus is registered in initData and unregistered in
 * onDestroy. In between, payment results, order status changes and dismissal of the permission
 * dialog go to the fragment on the current page, and a login reloads the current page and marks
 * the other for reload.
 */
package com.tx.txalmanac.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.ScaleCalculator;
import com.flyco.tablayout.CommonTabLayout;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.bean.TabEntity;
import com.tx.txalmanac.event.OrderInfoHolder;
import com.tx.txalmanac.fragment.MyCsRecordFragment;
import com.tx.txalmanac.permission.AlipayPermissionHelper;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的在线测算列表界面
 */
public class MyCsRecordListActivity extends AlipayPermissionsActivity {

    @BindView(R.id.tabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    /**
     * Index of the selected page. It starts at 0 and is updated in onPageSelected, and every event
     * handler uses it to pick a fragment.
     */
    int currentPage;
    ArrayList<com.flyco.tablayout.a.a_2> tabEntities = new ArrayList<>();
    int tabFrom;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_cs_record_list;
    }

    @Override
    public void initData(Bundle bundle) {
        EventBus.getDefault().register(this);
        tabFrom = getIntent().getIntExtra("from", 0);
        String[] mTitles = {"已完成", "未完成"};
        for (String mTitle : mTitles) {
            // One tab entry per title, in the same order as the pager pages, so tab index equals
            // page index.
            tabEntities.add(new TabEntity(mTitle, 0, 0));
        }
    }

    @Override
    public void initViews() {
        mTvTitle.setText("在线测算");
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new com.flyco.tablayout.a.b() {
            @Override
            public void a(int i) {
                // A tab tap only moves the pager; the loading work happens in onPageSelected.
                mViewPager.setCurrentItem(i);
            }

            @Override
            public void b(int i) {

            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
                mTabLayout.setCurrentTab(i);
                Fragment fragment = getFragment(currentPage);
                if (fragment instanceof MyCsRecordFragment) {
                    MyCsRecordFragment recordFragment = (MyCsRecordFragment) fragment;
                    // The initial-load flag makes a page fetch data once, on its first selection;
                    // clearing it before loadData stops a repeat fetch when the user swipes back.
                    if (recordFragment.isInitialLoad()) {
                        recordFragment.setInitialLoad(false);
                        LoadingDialogUtils.showLoading(context);
                        recordFragment.loadData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        CsRecordPagerAdapter pagerAdapter = new CsRecordPagerAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(currentPage);
    }

    @Override
    protected Presenter createPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void wxPayResult(CommonBean commonBean) {
        Fragment fragment = getFragment(currentPage);
        if (fragment instanceof MyCsRecordFragment) {
            MyCsRecordFragment recordFragment = (MyCsRecordFragment) fragment;
            recordFragment.showCommonBean(commonBean);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCsList(OrderInfoHolder holder) {
        Fragment fragment = getFragment(currentPage);
        if (fragment instanceof MyCsRecordFragment) {
            MyCsRecordFragment recordFragment = (MyCsRecordFragment) fragment;
            recordFragment.updateOrderStatus(holder.getInfo());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent loginEvent) {
        // Only pages 0 and 1 exist. With currentPage 1, page 0 is flagged to reload on its next
        // selection and page 1 reloads now; with currentPage 0, page 0 reloads and the loop stops.
        for (int i = 0; i < 2; i++) {
            Fragment fragment = getFragment(i);
            if (i == currentPage) {
                MyCsRecordFragment recordFragment = (MyCsRecordFragment) fragment;
                LoadingDialogUtils.showLoading(context);
                recordFragment.loadData();
                break;
            } else {
                MyCsRecordFragment recordFragment = (MyCsRecordFragment) fragment;
                recordFragment.setInitialLoad(true);
            }
        }
    }

    @Override
    public void onPermissionDialogDismissed() {
        super.onPermissionDialogDismissed();
        Fragment fragment = getFragment(currentPage);
        if (fragment instanceof MyCsRecordFragment) {
            MyCsRecordFragment recordFragment = (MyCsRecordFragment) fragment;
            recordFragment.dismissOrderDialog();
        }
    }

    @Override
    public void setTransparentStatusBar() {
        // Instead of styling the status bar, this override asks AlipayPermissionHelper for Alipay
        // permissions.
        AlipayPermissionHelper.requestAlipayPermissions(this);
    }

    final Fragment getFragment(int position) {
        // Finds the fragment the pager holds at this position through
        // ScaleCalculator.findFragment; callers check its type with instanceof, except
        // loginSuccess, which casts it directly.
        return ScaleCalculator.findFragment(getSupportFragmentManager(), R.id.viewPager, position);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page statistics are opened here and closed in onPause with the same page name, so each
        // visible period is reported once.
        StatService.onPageStart(context, "在线测算列表页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(context, "在线测算列表页面");
    }

}
