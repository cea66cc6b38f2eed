package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.mcxtzhang.commonadapter.a.a_2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.CsRecordBean;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.presenter.CsRecordPresenter;
import com.tx.txalmanac.presenter.CsRecordView;
import com.tx.txalmanac.utils.PayLauncher;
import com.tx.txalmanac.utils.UrlRouter;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Paged list of records for one tab. position picks the tab and also sets the last argument of
 * every load: 1 for tab 0, 0 for any other tab.
 */
public class MyCsRecordFragment extends BaseMVPFragment implements CsRecordView {
    @BindView(R.id.listView)
    ListView mLv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_nodata)
    View mLayoutNodata;
    int position;
    /**
     * 1-based page index. Load-more raises it before asking, and the result handlers step it back
     * when a page fails or comes back empty.
     */
    int page = 1;
    /**
     * Tells the result handlers whether a reply is appended (true) or replaces the list (false).
     */
    boolean loadingMore = false;
    List<CsRecordBean.ListBean> records = new ArrayList<>();
    PayLauncher orderDialog;
    Calendar calendar;
    private a_2 adapter;
    private int source;
    private boolean initialLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_csrecord;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // One Calendar is shared by the adapter to format every row's time, so it must exist
        // before any row is bound.
        calendar = Calendar.getInstance();
        Bundle bundle = getArguments();
        if (bundle != null) {
            source = bundle.getInt("from");
            position = bundle.getInt("position");
        }

    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void initView(View rootView) {
        mRefreshLayout.a(new ClassicsHeader(activity));
        mRefreshLayout.a(true);
        mRefreshLayout.c(false);
        mRefreshLayout.a(new MyCsRecordFragment$1(this));
        mRefreshLayout.a(new MyCsRecordFragment$2(this));
        adapter = new MyCsRecordFragment$3(this, activity, records, R.layout.item_cs_order);
        mLv.setAdapter(adapter);
        mLv.setOnItemClickListener(new MyCsRecordFragment$4(this));
        mLv.setOnItemLongClickListener(new MyCsRecordFragment$5(this));
        // Only tab 0 loads here. Other tabs leave initialLoad true, so isInitialLoad reports that
        // nothing has been requested yet. With from == 1 the first request waits 2000 ms behind a
        // loading dialog.
        if (position == 0) {
            if (source == 1) {
                LoadingDialogUtils.showLoading(activity);
                mLv.postDelayed(new MyCsRecordFragment$6(this), 2000);
            } else {
                loadData();
            }
            initialLoad = false;
        }
    }

    /**
     * Asks for 10 records at the current page. It does not reset page or loadingMore.
     */
    public void loadData() {
        LoadingDialogUtils.showLoading(activity);
        ((CsRecordPresenter) presenter).loadCsRecords(10, page, position == 0 ? 1 : 0);
    }

    public boolean isInitialLoad() {
        return initialLoad;
    }

    public void setInitialLoad(boolean initialLoad) {
        this.initialLoad = initialLoad;
    }

    @Override
    protected Presenter createPresenter() {
        return createCsRecordPresenter();
    }

    protected CsRecordPresenter createCsRecordPresenter() {
        return new CsRecordPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderDialog != null) {
            orderDialog.release();
        }
    }

    /**
     * Chooses the refresh-layout call from the kind of request that just finished, so it must run
     * before loadingMore changes.
     */
    private void finishLoading() {
        if (loadingMore) {
            mRefreshLayout.h();
        } else {
            mRefreshLayout.g();
        }
    }

    @Override
    public void onCsRecordLoaded(CsRecordBean bean) {
        LoadingDialogUtils.dismissLoading();
        finishLoading();
        if (loadingMore) {
            // Example: an empty reply at page 3 drops page to 2, so the next pull asks for page 3
            // again instead of 4.
            if (page > 1 && bean.getList().size() == 0) {
                page--;
            }
            records.addAll(bean.getList());
        } else {
            // A first load or a refresh replaces the whole list.
            records.clear();
            records.addAll(bean.getList());
        }
        // This checks the merged list, so an empty extra page keeps the existing rows on screen.
        if (records.size() == 0) {
            ViewUtils.showViews(mLayoutNodata);
            ViewUtils.hideViews(mRefreshLayout);
        } else {
            ViewUtils.hideViews(mLayoutNodata);
            ViewUtils.showViews(mRefreshLayout);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Count and fetch time are saved after every successful load, including appended pages.
        PreferenceHelper.getInstance().put("csRecordCount", bean.getCount());
        PreferenceHelper.getInstance().put("csRecordGetTime", System.currentTimeMillis());
    }

    @Override
    public void onCsError(int code, String desc) {
        LoadingDialogUtils.dismissLoading();
        finishLoading();
        // Undoes the load-more bump so the failed page is asked for again. page never drops below
        // 1.
        if (page > 1) {
            page--;
        }
        ToastUtils.showToast(activity, desc);
    }

    /**
     * Only the first row with the same order number is updated. Nothing happens before the adapter
     * exists.
     */
    public void updateOrderStatus(FFSMOrderInfoDetail detail) {
        if (adapter != null) {
            for (CsRecordBean.ListBean bean : records) {
                if (bean.getOrder_sn().equals(detail.getOrder_sn())) {
                    bean.setStatus(detail.getStatus());
                    bean.setMoney(detail.getPrice());
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCsMessage(String result) {
        LoadingDialogUtils.dismissLoading();
        // result is compared with each record id as text, and only the first match is removed.
        for (int i = 0; i < records.size(); i++) {
            if (String.valueOf(records.get(i).getId()).equals(result)) {
                records.remove(i);
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (records.size() == 0) {
            // the list is empty after removing the deleted record
            mRefreshLayout.k();
        }
    }

    @Override
    public void onCsSendError(int code, String desc) {
        LoadingDialogUtils.dismissLoading();
        ToastUtils.showToast(activity, desc);
    }

    @OnClick(R.id.tv_go_home)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_home:
                BaseCSItem item = new BaseCSItem();
                item.setUrl("https://service.example/");
                UrlRouter.openCsItem(activity, item);
                break;
        }
    }

    public void dismissOrderDialog() {
        if (orderDialog != null) {
            orderDialog.clearState();
        }
    }

    public void showCommonBean(CommonBean commonBean) {
        if (orderDialog != null) {
            orderDialog.onPayResult(commonBean);
        }
    }
}
