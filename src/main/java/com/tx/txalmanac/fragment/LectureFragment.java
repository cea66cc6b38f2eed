/*
 * Builds a tab header and one web view page per lecture item loaded by CsPresenter. initView
 * prepares the pager and starts loading behind a loading dialog, which showCsItems or showCsError
 * then closes. showCsItems adds one clickable tab per item and sets a LecturePagerAdapter over the
 * same list. Tab clicks are the only way to change pages. A LoginEvent from EventBus refreshes the
 * open web page and flags the others to refresh when next selected.
 */
package com.tx.txalmanac.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ScaleCalculator;
import com.dh.commonutilslib.ToastUtils;
import com.tx.commonwebviewlib.WebViewCommonFragment;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.LoginEvent;
import com.tx.txalmanac.presenter.CsView;
import com.tx.txalmanac.presenter.CsPresenter;
import com.tx.txalmanac.utils.UiHelper;
import com.tx.txalmanac.view.CustomViewPager;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 讲座
 */
public class LectureFragment extends BaseMVPFragment implements CsView {
    @BindView(R.id.layout_lecture_header)
    LinearLayout mLayoutLectureHeader;
    @BindView(R.id.view_status_bar_place)
    public View mViewStatusBarPlace;
    @BindView(R.id.viewPager)
    CustomViewPager customViewPager;

    /**
     * Kept in item order, so a tab's index here equals its page position in the pager.
     */
    List<TextView> tabViews = new ArrayList<>();
    /**
     * Starts at 0 to match the first tab, which showCsItems draws in the selected colour.
     */
    int currentTab = 0;

    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_lecture;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so loginSuccess receives events for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView(View rootView) {
        ViewGroup.LayoutParams layoutParams = mViewStatusBarPlace.getLayoutParams();
        // Sizes the placeholder to the status bar height so the header sits below the status bar.
        layoutParams.height = UiHelper.getStatusBarHeight(activity);
        mViewStatusBarPlace.setLayoutParams(layoutParams);
        customViewPager.setCanScroll(false); // 禁止 viewPager 通过 滑动 切换页面
        customViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a page lets a web view that was flagged while off-screen refresh now.
                Fragment currentShowFragment = ScaleCalculator.getFragmentAt(getChildFragmentManager(), R.id.viewPager, position);
                if (currentShowFragment instanceof WebViewCommonFragment) {

                    ((WebViewCommonFragment) currentShowFragment).refreshIfNeeded();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Shown before the request; showCsItems and showCsError both dismiss it.
        LoadingDialogUtils.showLoading(activity);
        ((CsPresenter) presenter).loadCsItems("101", "2");
    }

    protected CsPresenter newPresenter() {
        return new CsPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showCsItems(List<BaseCSItem> items) {
        LoadingDialogUtils.dismissLoading();
        mLayoutLectureHeader.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            BaseCSItem baseCSItem = items.get(i);
            TextView textView = new TextView(activity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);

            layoutParams.gravity = Gravity.BOTTOM;
            if (i == 0) {
                textView.setTextColor(Color.parseColor("#ec5b2a"));
            } else {
                // Tabs after the first get a 25 dp left gap; the first tab is drawn in the
                // selected colour and the rest in grey.
                layoutParams.setMargins(DimenUtils.dpToPx(activity, 25), 0, 0, 0);
                textView.setTextColor(Color.parseColor("#848493"));
            }
            textView.setLayoutParams(layoutParams);

            textView.setText(baseCSItem.getTitle());
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // The value is converted to pixels and set in pixel units, so the text is 15 dp and
            // does not follow the system font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.dpToPxFloat(activity, 15));
            // The tag carries the tab index, which the click handler reads back as the target
            // page.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int nextTab = (int) view.getTag();
                    if (currentTab != nextTab) { // 确认点击 item 已经处于被选中页面，不做重复跳转。
                        // Recolours every tab so that only the clicked one is highlighted.
                        for (int j = 0; j < tabViews.size(); j++) {
                            TextView itemView = tabViews.get(j);
                            if (j == nextTab) { // 被点击的 tab，改色
                                itemView.setTextColor(Color.parseColor("#ec5b2a"));
                            } else {
                                itemView.setTextColor(Color.parseColor("#848493"));
                            }
                        }
                        currentTab = nextTab;
                        // Passing false switches pages without the scroll animation.
                        customViewPager.setCurrentItem(nextTab, false);
                    }
                }
            });
            mLayoutLectureHeader.addView(textView);
            tabViews.add(textView);
        }

        // The adapter gets the same item list as the tabs, so the tab count and the page count
        // agree.
        LecturePagerAdapter adapter = new LecturePagerAdapter(this, getChildFragmentManager(), items);
        customViewPager.setAdapter(adapter);
    }

    @Override
    public void showCsError(int code, String msg) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToastRes(activity, R.string.s_load_failed);
    }

    /**
     * Only the home pager's presenter preloads days; lectures have none to wait for.
     */
    @Override
    public void onCsLoaded(int position) {
    }

    @Override
    public void onViewReady() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, which the fragment and view calls
        // below need.
        refreshWebViews();
    }

    private void refreshWebViews() {
        // The visible page is flagged and refreshed right away, because no page change will come
        // to trigger its refresh.
        int currentPosition = customViewPager.getCurrentItem();
        Fragment fragment = ScaleCalculator.getFragmentAt(getChildFragmentManager(), R.id.viewPager, currentPosition);
        if (fragment instanceof WebViewCommonFragment) {
            WebViewCommonFragment webViewCommonFragment = (WebViewCommonFragment) fragment;
            webViewCommonFragment.setNeedRefresh(true);
            webViewCommonFragment.refreshIfNeeded();
        }
        // 其余页面只做标记，切换到时再刷新
        for (int i = 0; i < tabViews.size(); i++) {
            // Uses the tab count as the page count; any fragment that is not a
            // WebViewCommonFragment is skipped.
            if (i != currentPosition) {
                fragment = ScaleCalculator.getFragmentAt(getChildFragmentManager(), R.id.viewPager, i);
                if (fragment instanceof WebViewCommonFragment) {
                    ((WebViewCommonFragment) fragment).setNeedRefresh(true);
                }
            }
        }
    }
}
