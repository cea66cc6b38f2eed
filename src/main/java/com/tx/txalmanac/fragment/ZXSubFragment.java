/*
 * Shows a paged list of ZXItemBean entries in a RecyclerView together with a list of BaseCSItem
 * entries, both requested through ZXPresenter. currentItem picks the request: 0 calls loadZXItems,
 * and 1 to 5 call loadZXItemsByDate, each with its own fixed first argument. Every load also calls
 * requestExtra. Results return through the ZXView methods, and a background loop waits on the
 * volatile dataReady flag so the list is redrawn only after the BaseCSItem request has answered.
 * The handler then gives both lists to the adapter and posts a ZXEventBean, and item taps come
 * back through onResult.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DimenUtils;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.callback.Action;
import com.dh.mysharelib.b.ResultCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.c.a_2;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tamic.novate.b;
import com.tx.txalmanac.adapter.ZxAdapter;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.ZXEventBean;
import com.tx.txalmanac.bean.ZXItemBean;
import com.tx.txalmanac.decoration.SpaceItemDecoration;
import com.tx.txalmanac.presenter.ZXPresenter;
import com.tx.txalmanac.presenter.ZXView;
import com.tx.txalmanac.utils.UrlRouter;
import com.updrv.po.lifecalendar.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ZXSubFragment extends BaseMVPFragment  implements ResultCallback, ZXView {

    /**
     * Read from the isFirstLoad argument; when true, initView starts the first load itself,
     * otherwise nothing loads until loadByType is called.
     */
    private boolean firstLoad;
    /**
     * Indexed by currentItem in onResult, so R.array.arr_zixun needs an entry for every index that
     * currentItem takes.
     */
    private String[]zixunTitles;
    @Override
    protected Presenter createPresenter() {
        return newPresenter();
    }
    @Override
    public void initData(Bundle bundle) {
        Bundle extras = getArguments();
        if(extras!=null){
            firstLoad = extras.getBoolean("isFirstLoad");
            currentItem = extras.getInt("currentItem");
        }
        zixunTitles = getResources().getStringArray(R.array.arr_zixun);
    }
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mTwinklingRefreshLayout;

    @BindView(R.id.listView_zx)
    RecyclerView mListView;
    ZxAdapter adapter;
    /**
     * Page numbers start at 1: the refresh listener resets this to 1 and the other listener adds
     * 1. An empty or failed append subtracts 1 again, so the next attempt asks for the same page.
     */
    int pageIndex = 1;
    int pageSize = 15;
    /**
     * Tells showZXItems whether to append or replace, and tells finishRefreshOrLoad and
     * showZXError which branch to take.
     */
    boolean loadingMore = false;
    /**
     * Stays null until showBaseCSItems runs; showCSError leaves it unchanged, so the adapter may
     * receive null or an older list.
     */
    List<BaseCSItem> csItems = null;
    @Override
    public void initView(View view) {
        mTwinklingRefreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        mTwinklingRefreshLayout.d(true);
        mTwinklingRefreshLayout.a(true);
        mTwinklingRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Cleared before requestExtra so the wait in showZXItems holds until this round's
                // BaseCSItem answer sets it again.
                dataReady = false;
                requestExtra();

                loadingMore = false;
                // Example: after paging to 3, a refresh sets pageIndex to 1, and with loadingMore
                // false, showZXItems replaces items with page 1.
                pageIndex = 1;
                if(currentItem == 0){
                    ((ZXPresenter)presenter).loadZXItems(pageIndex,pageSize);
                }else if(1 == currentItem){
                    ((ZXPresenter)presenter).loadZXItemsByDate(88,pageIndex,pageSize);
                }else if(2 == currentItem){
                    ((ZXPresenter)presenter).loadZXItemsByDate(8,pageIndex,pageSize);
                }else if(3 == currentItem){
                    ((ZXPresenter)presenter).loadZXItemsByDate(2,pageIndex,pageSize);
                }else if(4 == currentItem){
                    ((ZXPresenter)presenter).loadZXItemsByDate(1,pageIndex,pageSize);
                }else if(5 == currentItem){
                    ((ZXPresenter)presenter).loadZXItemsByDate(5,pageIndex,pageSize);
                }

            }
        });
        // Same request branch as the refresh listener, but it sets loadingMore and advances
        // pageIndex first, for example from 2 to 3, so the answer is appended.
        mTwinklingRefreshLayout.a(new a_2() {
            @Override
            public void a(j refreshLayout) {
                dataReady = false;
                requestExtra();

                loadingMore = true;
                pageIndex += 1;
                if(currentItem == 0){
                    ((ZXPresenter)presenter).loadZXItems(pageIndex,pageSize);
                }else if(1 == currentItem){
                    ((ZXPresenter)presenter).loadZXItemsByDate(88,pageIndex,pageSize);
                }else if(2 == currentItem){
                    ((ZXPresenter)presenter).loadZXItemsByDate(8,pageIndex,pageSize);
                }else if(3 == currentItem){
                    ((ZXPresenter)presenter).loadZXItemsByDate(2,pageIndex,pageSize);
                }else if(4 == currentItem){
                    ((ZXPresenter)presenter).loadZXItemsByDate(1,pageIndex,pageSize);
                }else if(5 == currentItem){
                    ((ZXPresenter)presenter).loadZXItemsByDate(5,pageIndex,pageSize);
                }
            }
        });
        mListView.setLayoutManager(new LinearLayoutManager(activity));
        mListView.addItemDecoration(new SpaceItemDecoration(DimenUtils.dp2px(activity, 1.0F), false));
        // The fragment is passed as the adapter's ResultCallback, so taps reach onResult; the
        // adapter starts empty and is filled by the handler.
        adapter = new ZxAdapter(activity,this);
        mListView.setAdapter(adapter);
        if(firstLoad){
            loadByType(currentItem);
        }
    }

    int currentItem = 0;
    /**
     * Stores the index, shows the loading dialog and requests the page in pageIndex without
     * resetting it. An index outside 0 to 5 sends no item request, but requestExtra still runs.
     * The dialog is dismissed in showZXItems or showZXError.
     */
    public void loadByType(int currentItem){
        this.currentItem = currentItem;
        LoadingDialogUtils.showLoading(activity);
        if(this.currentItem == 0){
            ((ZXPresenter)presenter).loadZXItems(pageIndex,pageSize);
        }else if(1==this.currentItem){
            ((ZXPresenter)presenter).loadZXItemsByDate(88,pageIndex,pageSize);
        }else if(2==this.currentItem){
            ((ZXPresenter)presenter).loadZXItemsByDate(8,pageIndex,pageSize);
        }else if(3==this.currentItem){
            ((ZXPresenter)presenter).loadZXItemsByDate(2,pageIndex,pageSize);
        }else if(4==this.currentItem){
            ((ZXPresenter)presenter).loadZXItemsByDate(1,pageIndex,pageSize);
        }else if(5==this.currentItem){
            ((ZXPresenter)presenter).loadZXItemsByDate(5,pageIndex,pageSize);
        }
        requestExtra();
    }
    /**
     * Always sends the same two fixed arguments; its answer sets dataReady through showBaseCSItems
     * or showCSError.
     */
    final void requestExtra(){
        ((ZXPresenter)presenter).loadBaseCSItems("75","5");
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_zixun_sub;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        b.a().a("v1/app.datablock/getlist.html");
        b.a().a("v1/app.scbz/yunshilist.html");
        b.a().a("v1/app.scbz/infobig.html");
    }

    /**
     * Factory used by createPresenter; every presenter call here casts to ZXPresenter, so an
     * override must return that type or a subclass.
     */
    protected ZXPresenter newPresenter(){
        return new ZXPresenter();
    }

    /**
     * Holds every page loaded since the last refresh; the adapter is given this same list in
     * setData.
     */
    List<ZXItemBean> items = new ArrayList<>();

    @Override
    public void showZXItems(List<ZXItemBean> data) {
        LoadingDialogUtils.dismissLoading();
        finishRefreshOrLoad();
        // Example: appending at pageIndex 4 with an empty answer shows the no-more-data toast,
        // sets pageIndex back to 3 and returns without redrawing.
        if(loadingMore){
            if(data==null || data.size()==0) {
                ToastUtils.showToastRes(activity, R.string.s_no_more_data);
                pageIndex -= 1;
                return;
            }
            items.addAll(data);
        }else{
            items.clear();
            items.addAll(data);
        }
        // Polls dataReady every 500 ms on a background thread, then sends message 1 so the adapter
        // is touched only on the handler's looper thread.
        ThreadUtils.runInBackground(new Action() {
            @Override
            public void execute() {
                // 等待推广数据请求结束后再刷新列表
                while (!dataReady){
                    SystemClock.sleep(500L);
                }
                handler.sendEmptyMessage(1);
            }
        });

    }

    private void finishRefreshOrLoad(){
        if(loadingMore) mTwinklingRefreshLayout.h(); else mTwinklingRefreshLayout.g();
    }

    @Override
    public void showZXError(int code, String msg) {
        LoadingDialogUtils.dismissLoading();
        finishRefreshOrLoad();
        // A failed append gives back its page number; code -1 shows the generic failure string,
        // and other codes show the returned message.
        if(loadingMore) pageIndex -= 1;
        if(code == -1){
            ToastUtils.showToastRes(activity,R.string.s_load_failed);
        }else{
            ToastUtils.showToast(activity,msg);
        }
    }

    /**
     * Volatile because the polling loop started in showZXItems reads it from a background thread
     * while the callbacks below write it.
     */
    volatile boolean dataReady;
    @Override
    public void showBaseCSItems(List<BaseCSItem> data) {
        dataReady = true;
        csItems = data;
    }

    @Override
    public void showCSError(int code, String msg) {
        // An error also releases the wait, so the list is still redrawn with whatever csItems held
        // before.
        dataReady = true;
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    // If the adapter is gone, a new one is built, filled and attached; otherwise
                    // the existing one is refilled and told its whole data set changed.
                    if(adapter==null){
                        adapter = new ZxAdapter(activity,ZXSubFragment.this);
                        adapter.setData(csItems,items);
                        mListView.setAdapter(adapter);
                    }else{
                        adapter.setData(csItems,items);
                        adapter.notifyDataSetChanged();
                    }

                    EventBus.getDefault().post(new ZXEventBean());

                    break;
            }
        }
    };

    @Override
    public void onResult(Object item) {
        // The tab title is passed only for BaseCSItem web pages; ZXItemBean opens an article, and
        // any other object is ignored.
        String title = zixunTitles[currentItem];
        if(item instanceof  BaseCSItem){
            UrlRouter.openWebPage(activity, ((BaseCSItem) item).getUrl(),((BaseCSItem) item).getImage(),((BaseCSItem) item).getTitle(),true,title);
        }else if(item instanceof  ZXItemBean){
            UrlRouter.openArticle(activity, (ZXItemBean) item);
        }
    }
}
