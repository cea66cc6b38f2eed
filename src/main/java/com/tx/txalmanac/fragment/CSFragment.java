/*
 * Shows the 测算 page. On setup it asks CsPresenter4 for data, and when the presenter calls back
 * with showCsData it routes each section of the result by its bid into one of five views: a banner
 * ViewPager with a dot indicator, three RecyclerView grids and one NoScrollGridView. The banner
 * advances by itself: a Timer task posts MSG_SWITCH_PAGE to handler every five seconds, and
 * handler picks the next page from currentPage, which page selection also updates.
 * autoScrollEnabled, toggled by pause, resume, hide and show, gates those posts, and onDestroy
 * stops the Timer and drops queued messages. Pull-to-refresh repeats the same load.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.adapter.CommonAdapter;
import com.dh.commonutilslib.adapter.OnItemClickListener;
import com.dh.commonutilslib.adapter.ViewHolder;
import com.dh.commonutilslib.decoration.GridSpacingItemDecoration;
import com.mcxtzhang.commonadapter.a.b;
import com.tx.txalmanac.adapter.GuideBannerAdapter;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CSData;
import com.tx.txalmanac.presenter.CsPresenter4;
import com.tx.txalmanac.presenter.CsDataView;
import com.tx.txalmanac.utils.UrlRouter;
import com.tx.txalmanac.view.MySwipeRefreshLayout;
import com.tx.txalmanac.view.NoScrollGridView;
import com.updrv.po.lifecalendar.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 测算
 */

public class CSFragment extends BaseFragment implements CsDataView {

    /**
     * These view fields are filled in by CSFragment_ViewBinding from the layout ids and set back
     * to null by its unbind.
     */
    @BindView(R.id.viewpager)
    ViewPager mViewpager;
    @BindView(R.id.circlePageIndicator)
    CirclePageIndicator mIndicator;
    @BindView(R.id.recyclerView_cs)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView_ys)
    RecyclerView mRvYs;
    @BindView(R.id.recyclerView_cs_hot)
    NoScrollGridView mRvHot;
    @BindView(R.id.recyclerView_cs_more)
    RecyclerView mRvMore;
    @BindView(R.id.swipeRefreshLayout)
    MySwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.layout_placeholder)
    View mView;
    /**
     * Drives banner auto-scroll. It is created in showCsData only while null, and is cancelled and
     * nulled both at the start of each showCsData and in onDestroy.
     */
    private Timer refreshTimer;
    /**
     * 各栏目的内容集合
     */

    List<BaseCSItem> navItems = new ArrayList<>();
    /**
     * Each list is handed to its adapter once and later refilled in place with clear and addAll,
     * so the adapter and its click handler keep reading the same instance; assigning a new list
     * would leave the adapter showing the old one.
     */
    List<BaseCSItem> ysItems = new ArrayList<>();
    List<BaseCSItem> hotItems = new ArrayList<>();
    List<BaseCSItem> moreItems = new ArrayList<>();
    /**
     * Created in initData and used by initView and the refresh listener, so initData must run
     * before initView.
     */
    CsPresenter4 presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cs;
    }

    public CSFragment() {

    }

    /**
     * Attaching this fragment as the CsDataView makes it the target of showCsData and
     * showErrorMessage.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化presenter
        presenter=new CsPresenter4();
        presenter.attachView(this);
    }

    /**
     * Handler() binds to the Looper of the thread that builds this fragment, so handleMessage runs
     * there rather than on the Timer thread that sends MSG_SWITCH_PAGE.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SWITCH_PAGE:
                    // Wraps after the last page. arg2 carries the page count; with 4 pages,
                    // currentPage 3 becomes -1, so arg1 is 0.
                    if (currentPage == msg.arg2 - 1) {
                        currentPage = -1;
                    }
                    msg.arg1 = currentPage + 1;
                    // The jump back to page 0 is made without animation, so the pager snaps to the
                    // start instead of scrolling back across every page; forward steps animate.
                    if (msg.arg1 == 0) {
                        mViewpager.setCurrentItem(msg.arg1, false);
                    } else {
                        mViewpager.setCurrentItem(msg.arg1);
                    }
                    break;
            }
        }
    };
    /**
     * Written by onPageSelected, by the MSG_SWITCH_PAGE handler, and reset to 0 by
     * showCsData.
     */
    int currentPage = 0;
    /**
     * The only message code handler acts on; any other what value is ignored.
     */
    private final int MSG_SWITCH_PAGE = 1;
    /**
     * Used as both the first delay and the repeat period of the banner task, so the first switch
     * comes five seconds after the data arrives.
     */
    private final int SWITCH_INTERVAL_MS = 5000;

    @Override
    public void initView(View view) {
        mView.requestFocus();
        //设置下拉刷新
        mSwipeRefreshLayout.setColorSchemeResources(R.color.c_title_bar, R.color.colorPrimary);
        // Reloads with the same arguments as the first load in initView; only the swipe spinner
        // shows here, and showCsData or showErrorMessage turns it off.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadCs("83,86,88,90,92","5,4,4,20,40");
            }
        });
        //禁用列表的嵌套滑动
        mRecyclerView.setNestedScrollingEnabled(false);
        mRvYs.setNestedScrollingEnabled(false);
        mRvMore.setNestedScrollingEnabled(false);

        //设置ViewPager
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;//记录当前页，给自动滑动使用

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The dialog opened here is closed by showCsData or showErrorMessage, whichever the
        // presenter calls.
        LoadingDialogUtils.showLoading(activity);
        presenter.loadCs("83,86,88,90,92","5,4,4,20,40");
    }

    @Override
    public void onViewReady() {

    }


    /**
     * Detaches the view attached in initData. Cancelling the Timer ends future posts and
     * removeMessages drops any already queued, so no page switch reaches the pager after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消注册
        presenter.detachView();
        if(refreshTimer!=null){
            refreshTimer.cancel();
            refreshTimer=null;
        }
        handler.removeMessages(MSG_SWITCH_PAGE);


    }

    @Override
    public void onPause() {
        super.onPause();
        // The Timer keeps firing while paused; only the sending of MSG_SWITCH_PAGE is skipped, so
        // the banner moves again on the first tick after onResume.
        autoScrollEnabled = false;
        StatService.onPageEnd(activity, "测算页面");

    }

    @Override
    public void onResume() {
        super.onResume();
        autoScrollEnabled = true;
        StatService.onPageStart(activity, "测算页面");

    }

    /**
     * Read by the banner task on the Timer thread; cleared by onPause and by hiding, set by
     * onResume and by showing.
     */
    boolean autoScrollEnabled = true;

    /**
     * Hiding or showing a fragment does not call onPause or onResume, so this applies the same
     * flag and page statistics when visibility changes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        autoScrollEnabled = !hidden;
        if (hidden) {
            StatService.onPageEnd(activity, "测算页面");

        } else {
            StatService.onPageStart(activity, "测算页面");

        }
    }

    /**
     * Resets banner state first (page 0, Timer cancelled, pending switches removed) so the new
     * banner starts from its first page, then fills each view by bid. A bid other than 83, 86, 88,
     * 90 or 92 is skipped, and a section missing from the result leaves its view as it was.
     */
    @Override
    public void showCsData(CSData data) {
        LoadingDialogUtils.dismissLoading();
        //结束下拉刷新
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        currentPage = 0;
        if(refreshTimer!=null){
            refreshTimer.cancel();
            refreshTimer=null;
        }
        handler.removeMessages(MSG_SWITCH_PAGE);

        //获取栏目集合
        List<CSData.DataBean> siteList = data.getData();

        // Sorts the list from getData in place, comparing bids as strings, so "83" comes before
        // "86" and, with mixed lengths, "100" before "83". Each bid has its own branch, so the
        // sort only sets the order in which sections are processed.
        Collections.sort(siteList, new Comparator() {
            @Override
            public int compare(Object o, Object t1) {
                return compareByBid((CSData.DataBean) o, (CSData.DataBean) t1);
            }

            public int compareByBid(CSData.DataBean o1, CSData.DataBean o2) {
                return o1.getBid().compareTo(o2.getBid());
            }
        });
        //遍历栏目信息
        for (CSData.DataBean site : siteList) {
            //获取栏目id
            String bid = site.getBid();
            //获取栏目内容集合
            final List pageItems = site.getDetail();

            // Banner section: a new GuideBannerAdapter replaces the old one on every load instead
            // of being refreshed.
            if (bid.equals(String.valueOf(83))) {

                //第一步：Banner的部分
                //设置banner
                GuideBannerAdapter adapter = new GuideBannerAdapter(activity, pageItems);
                mViewpager.setAdapter(adapter);
                //设置下面的点
                mIndicator.setViewPager(mViewpager);
                // Always null at this point, since it was cleared above, so each load starts one
                // fresh Timer whose task captures this load's pageItems for the page count.
                if(refreshTimer==null){
                    refreshTimer = new Timer();
                    refreshTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer thread, so it only builds and sends the message;
                            // the page change itself happens in handler.
                            if (autoScrollEnabled) {
                                Message message = new Message();
                                message.what = MSG_SWITCH_PAGE;
                                // The next page is worked out in the handler from the page count.
                                message.arg2 = pageItems.size();
                                handler.sendMessage(message);
                            }
                        }
                    }, SWITCH_INTERVAL_MS, SWITCH_INTERVAL_MS);
                }


            } else if (bid.equals(String.valueOf(86))) {
                //第二步：导航部分
                navItems.clear();
                navItems.addAll(pageItems);
                // Layout manager, spacing and adapter are set up only on the first load, since
                // adding the item decoration again would stack the spacing; later loads only
                // notify the existing adapter.
                if (mRecyclerView.getAdapter() == null) {
                    mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
                    // 修改item之间的间隔
                    int horizontalSpac = DimenUtils.dp2px(activity, 20);
                    int verticalSpac = DimenUtils.dp2px(activity, 22);
                    int paddingleft = DimenUtils.dp2px(activity, 20);
                    int paddintTop = DimenUtils.dp2px(activity, 16);
                    int paddingBottom = DimenUtils.dp2px(activity, 16);
                    mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(horizontalSpac, verticalSpac, paddingleft, paddintTop, paddingBottom, 0));

                    CommonAdapter<BaseCSItem> recyclerAdapter = new CommonAdapter<BaseCSItem>(activity, R.layout.item_cs_nav, navItems) {

                        @Override
                        protected void convert(ViewHolder holder, BaseCSItem item, int position) {

                            ImageView iv = holder.getView(R.id.iv_nav_image);
                            TextView tv = holder.getView(R.id.tv_nav_name);
                            //设置图片
                            ImageLoader.loadImage(context, item.getImage(), iv);
                            //设置文字
                            tv.setText(item.getTitle());

                        }

                    };
                    // The item is looked up in navItems at click time, so after a reload a tap
                    // opens the item from the latest data.
                    recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            //点击跳转到对应页面
                            UrlRouter.openCsItemPage(activity, navItems.get(position), "测算");

                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    mRecyclerView.setAdapter(recyclerAdapter);
                } else {
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                }

            } else if (bid.equals(String.valueOf(88))) {
                //第三步：ys栏目
                ysItems.clear();
                ysItems.addAll(pageItems);
                // Two-column grid with 1dp of vertical spacing; like the nav grid it is set up
                // once and refreshed in place afterwards.
                if (mRvYs.getAdapter() == null) {
                    mRvYs.setLayoutManager(new GridLayoutManager(activity, 2));
                    int horizontalSpac = 0;
                    int verticalSpacing = DimenUtils.dp2px(activity, 1);

                    mRvYs.addItemDecoration(new GridSpacingItemDecoration(horizontalSpac, verticalSpacing, 0, 0, DimenUtils.dp2px(activity, 1), 0));

                    CommonAdapter<BaseCSItem> mAdapter = new CommonAdapter<BaseCSItem>(activity, R.layout.item_cs_ys, ysItems) {

                        @Override
                        protected void convert(ViewHolder holder, BaseCSItem item, int position) {

                            ImageView iv = holder.getView(R.id.iv_cs_ys);
                            //设置图片
                            ImageLoader.loadImage(context, item.getImage(), iv);

                        }

                    };
                    mAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            //点击跳转到对应页面
                            UrlRouter.openCsItemPage(activity, ysItems.get(position), "测算");
                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    mRvYs.setAdapter(mAdapter);
                } else {
                    mRvYs.getAdapter().notifyDataSetChanged();
                }
            } else if (bid.equals(String.valueOf(90))) {
                //第四步：热门部分
                hotItems.clear();
                hotItems.addAll(pageItems);
                // NoScrollGridView is an AdapterView, so it takes an AdapterView click listener
                // instead of the RecyclerView-style one, and its adapter must be cast back to call
                // notifyDataSetChanged.
                if (mRvHot.getAdapter() == null) {
                    com.mcxtzhang.commonadapter.a.a_2<BaseCSItem> adapter = new com.mcxtzhang.commonadapter.a.a_2<BaseCSItem>(activity, hotItems, R.layout.item_cs_nav) {

                        @Override
                        public void a(b helper, BaseCSItem item, int position) {
                            ImageView iv = (ImageView) helper.a(R.id.iv_nav_image);
                            TextView tv = (TextView) helper.a(R.id.tv_nav_name);
                            //设置图片
                            ImageLoader.loadImage(a, item.getImage(), iv);
                            //设置文字
                            tv.setText(item.getTitle());
                        }
                    };

                    mRvHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            //点击跳转到对应页面
                            UrlRouter.openCsItemPage(activity, hotItems.get(position), "测算");

                        }

                    });
                    mRvHot.setAdapter(adapter);
                } else {
                    com.mcxtzhang.commonadapter.a.a_2 adapter = (com.mcxtzhang.commonadapter.a.a_2) mRvHot.getAdapter();
                    adapter.notifyDataSetChanged();
                }
            } else if (bid.equals(String.valueOf(92))) {


                //第五步：更多部分
                moreItems.clear();
                moreItems.addAll(pageItems);
                // Same columns, spacing and item layout as the nav grid, but bound to moreItems.
                if (mRvMore.getAdapter() == null) {
                    mRvMore.setLayoutManager(new GridLayoutManager(activity, 4));
                    // 修改item之间的间隔
                    int horizontalSpac = DimenUtils.dp2px(activity, 20);
                    int verticalSpac = DimenUtils.dp2px(activity, 22);
                    int paddingleft = DimenUtils.dp2px(activity, 20);
                    int paddintTop = DimenUtils.dp2px(activity, 16);
                    int paddingBottom = DimenUtils.dp2px(activity, 16);


                    mRvMore.addItemDecoration(new GridSpacingItemDecoration(horizontalSpac, verticalSpac, paddingleft, paddintTop, paddingBottom, 0));

                    CommonAdapter<BaseCSItem> recyclerAdapter = new CommonAdapter<BaseCSItem>(activity, R.layout.item_cs_nav, moreItems) {

                        @Override
                        protected void convert(ViewHolder holder, BaseCSItem item, int position) {

                            ImageView iv = holder.getView(R.id.iv_nav_image);
                            TextView tv = holder.getView(R.id.tv_nav_name);
                            //设置图片
                            ImageLoader.loadImage(context, item.getImage(), iv);
                            //设置文字
                            tv.setText(item.getTitle());

                        }


                    };
                    recyclerAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                            //点击跳转到对应页面
                            UrlRouter.openCsItemPage(activity, moreItems.get(position), "测算");

                        }

                        @Override
                        public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                            return false;
                        }
                    });
                    mRvMore.setAdapter(recyclerAdapter);
                } else {
                    mRvMore.getAdapter().notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * The banner Timer and the sections already shown are left untouched, so earlier data stays on
     * screen after a failed load.
     */
    @Override
    public void showErrorMessage(int errorType, String errorM) {
        //关闭Dialog
        LoadingDialogUtils.dismissLoading();
        //无论是否成功，都要关闭下拉刷新控件
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        // errorType -1 shows the generic load-failed string; any other value shows the presenter's
        // message text as given.
        if (errorType == -1) {
            ToastUtils.showToastRes(activity, R.string.s_load_failed);
        } else {
            ToastUtils.showToast(activity, errorM);
        }
    }


}
