/*
 * Shows the user's order records in a pull-to-refresh list, ten per page, and lets the user open,
 * pay for or delete each one. Requests go to CsRecordPresenter, and its callbacks
 * (onCsRecordLoaded, onCsError, onCsMessage, onCsSendError) change the shared records list, the
 * page counter and the empty-state view before the adapter is notified. The refresh and load-more
 * listeners set page and loadingMore, and the callbacks read them back, so each request must set
 * both before it calls the presenter. At most one PayLauncher is held in orderDialog, and the
 * order updates it reports are written back into the matching row.
 */
package com.tx.txalmanac.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.ImageLoader;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.ToastUtils;
import com.dh.commonutilslib.ViewUtils;
import com.mcxtzhang.commonadapter.a.a_2;
import com.mcxtzhang.commonadapter.a.b;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.c.c;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.CommonBean;
import com.tx.txalmanac.bean.CsRecordBean;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;
import com.tx.txalmanac.callback.OrderListenerAdapter;
import com.tx.txalmanac.dialog.HintDialog;
import com.tx.txalmanac.enums.OrderType;
import com.tx.txalmanac.presenter.CsRecordPresenter;
import com.tx.txalmanac.presenter.CsRecordView;
import com.tx.txalmanac.utils.OrderSnHolder;
import com.tx.txalmanac.utils.PayBuilder;
import com.tx.txalmanac.utils.PayLauncher;
import com.tx.txalmanac.utils.UrlRouter;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyCsRecordFragment extends BaseMVPFragment implements CsRecordView {
    @BindView(R.id.listView)
    ListView mLv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.layout_nodata)
    View mLayoutNodata;
    /**
     * Tab index taken from the arguments. 0 makes initView load at once and sends 1 as the third
     * loadCsRecords argument; any other value sends 0.
     */
    int position;
    /**
     * 1-based page number to request next. Load-more raises it before the call, and an error or an
     * empty later page rolls it back.
     */
    int page = 1;
    /**
     * True while the latest request is a load-more, so its result is appended to the list instead
     * of replacing it.
     */
    boolean loadingMore = false;
    List<CsRecordBean.ListBean> records = new ArrayList<>();
    /**
     * The only payment launcher held. Each pay click releases the old one before replacing it, and
     * onDestroy releases the last one.
     */
    PayLauncher orderDialog;
    /**
     * Shared by every row bind to format create times, so between binds it holds the time of the
     * last row bound.
     */
    Calendar calendar;
    private a_2 adapter;
    /**
     * Read from the "from" argument; 1 delays the first load by two seconds.
     */
    private int source;
    /**
     * Stays true for non-zero positions, because initView clears it only when position is 0 and a
     * load has been started.
     */
    private boolean initialLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_csrecord;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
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
        mRefreshLayout.a(new RefreshListener(this));
        mRefreshLayout.a(new LoadMoreListener(this));
        // The adapter is built over records itself, so the callbacks change that list in place and
        // then notify instead of handing over new data.
        adapter = new RecordAdapter(this, activity, records, R.layout.item_cs_order);
        mLv.setAdapter(adapter);
        mLv.setOnItemClickListener(new RecordItemClick(this));
        mLv.setOnItemLongClickListener(new RecordLongClick(this));
        // Only the first tab fetches here. With source 1 the loading dialog appears now and
        // DelayedFirstLoad asks for the current page after 2000 ms.
        if (position == 0) {
            if (source == 1) {
                LoadingDialogUtils.showLoading(activity);
                mLv.postDelayed(new DelayedFirstLoad(this), 2000);
            } else {
                loadData();
            }
            initialLoad = false;
        }
    }

    /**
     * Shows the loading dialog and requests the current page of ten; the result and error
     * callbacks dismiss it.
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
     * Picks one of two completion calls on the refresh layout by loadingMore, so it must run while
     * loadingMore still describes the request that just ended.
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
            // An empty later page undoes the increment. If page 2 returned rows, a load-more asks
            // for 3; when that comes back empty, page returns to 2, so the next pull asks for 3
            // again.
            if (page > 1 && bean.getList().size() == 0) {
                page--;
            }
            records.addAll(bean.getList());
        } else {
            records.clear();
            records.addAll(bean.getList());
        }
        // The empty view takes the place of the refresh layout whenever the merged list has no
        // rows.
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
        // Every successful load stores the server's total count and the fetch time in milliseconds
        // in preferences.
        PreferenceHelper.getInstance().put("csRecordCount", bean.getCount());
        PreferenceHelper.getInstance().put("csRecordGetTime", System.currentTimeMillis());
    }

    @Override
    public void onCsError(int code, String desc) {
        LoadingDialogUtils.dismissLoading();
        finishLoading();
        // Rolls back the page that failed so the next load-more asks for it again; page 1 is left
        // as it is.
        if (page > 1) {
            page--;
        }
        ToastUtils.showToast(activity, desc);
    }

    /**
     * Copies status, and the price into money, on the first row whose order_sn matches; with no
     * match, only the notify runs.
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
        // result is compared with each record's id as text, and only the first match is removed.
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
                // Builds a one-off item that carries only a fixed address and hands it to
                // UrlRouter.
                BaseCSItem item = new BaseCSItem();
                item.setUrl("https://service.example/");
                UrlRouter.openCsItem(activity, item);
                break;
        }
    }

    /**
     * Clears the launcher's state but keeps the instance; it is released only on the next pay
     * click or in onDestroy.
     */
    public void dismissOrderDialog() {
        if (orderDialog != null) {
            orderDialog.clearState();
        }
    }

    /**
     * Forwards a payment result to the current launcher; the result is dropped when no pay flow
     * was started.
     */
    public void showCommonBean(CommonBean commonBean) {
        if (orderDialog != null) {
            orderDialog.onPayResult(commonBean);
        }
    }

    static class RefreshListener implements c {
        final MyCsRecordFragment fragment;

        RefreshListener(MyCsRecordFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Pull-to-refresh goes back to page 1 in replace mode and calls the presenter directly, so
         * no loading dialog is shown.
         */
        @Override
        public void a_(j refreshlayout) {
            fragment.page = 1;
            fragment.loadingMore = false;
            ((CsRecordPresenter) fragment.presenter).loadCsRecords(10, fragment.page, fragment.position == 0 ? 1 : 0);
        }
    }

    static class LoadMoreListener implements com.scwang.smartrefresh.layout.c.a_2 {
        final MyCsRecordFragment fragment;

        LoadMoreListener(MyCsRecordFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Raises page before the call so the result callbacks can roll it back after an empty page
         * or an error.
         */
        @Override
        public void a(j refreshLayout) {
            fragment.page++;
            fragment.loadingMore = true;
            ((CsRecordPresenter) fragment.presenter).loadCsRecords(10, fragment.page, fragment.position == 0 ? 1 : 0);
        }
    }

    static class RecordAdapter extends a_2<CsRecordBean.ListBean> {
        final MyCsRecordFragment fragment;

        RecordAdapter(MyCsRecordFragment fragment, Context mContext, List records, int layoutItemId) {
            super(mContext, records, layoutItemId);
            this.fragment = fragment;
        }

        /**
         * create_time is in seconds and is multiplied by 1000 before formatting as yyyy-MM-dd
         * HH:mm; for example, 60 becomes 60000 ms.
         */
        @Override
        public void a(b viewHolder, CsRecordBean.ListBean details, int position) {
            TextView title = (TextView) viewHolder.a(R.id.tv_title);
            title.setTextSize(13);
            TextView pay = (TextView) viewHolder.a(R.id.tv_pay);
            TextView teacherName = (TextView) viewHolder.a(R.id.tv_teacher_name);
            TextView status = (TextView) viewHolder.a(R.id.tv_status);
            TextView servicePrice = (TextView) viewHolder.a(R.id.tv_service_price);
            TextView serviceTime = (TextView) viewHolder.a(R.id.tv_service_time);
            ImageView teacherAvatar = (ImageView) viewHolder.a(R.id.iv_teacher_avatar);
            title.setText("订单号：" + details.getOrder_sn());
            servicePrice.setText("￥" + details.getPay_money());
            this.fragment.calendar.setTimeInMillis(details.getCreate_time() * 1000L);
            serviceTime.setText(DateNames.format(this.fragment.calendar.getTime(), "yyyy-MM-dd HH:mm"));
            teacherName.setText(details.getOrder_title());
            // Status 1 shows the completed label and hides the pay button; any other status shows
            // the button.
            if (details.getStatus() == 1) {
                status.setText("已完成");
                ViewUtils.hideViews(pay);
            } else {
                status.setText("未完成");
                ViewUtils.showViews(pay);
            }
            // The row's record travels on the pay button's tag, so each PayClick reads the bean at
            // click time instead of holding it.
            pay.setTag(details);
            pay.setOnClickListener(new PayClick(this));
            // The avatar is loaded only when server_info is present.
            if (details.getServer_info() != null) {
                ImageLoader.load(this.a, details.getServer_info().getPic(), teacherAvatar);
            }
        }

        static class PayClick implements View.OnClickListener {
            final RecordAdapter adapter;

            PayClick(RecordAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public void onClick(View v) {
                // Sets up the pay flow with business type 0, OrderType.TEST and the tapped row's
                // order_sn.
                CsRecordBean.ListBean bean = (CsRecordBean.ListBean) v.getTag();
                PayBuilder builder = new PayBuilder(this.adapter.fragment.getActivity());
                builder.setBusinessType(0);
                builder.setOrderType(OrderType.TEST.getType());
                OrderSnHolder holder = new OrderSnHolder();
                holder.setOrderSn(bean.getOrder_sn());
                builder.setOrderParams(holder);
                // Releases the previous launcher before replacing it, so only one pay flow is held
                // at a time.
                if (this.adapter.fragment.orderDialog != null) {
                    this.adapter.fragment.orderDialog.release();
                    this.adapter.fragment.orderDialog = null;
                }
                this.adapter.fragment.orderDialog = builder.build();
                // Order updates from this flow come back through OrderStatusListener into
                // updateOrderStatus.
                this.adapter.fragment.orderDialog.start(new OrderStatusListener(this));
            }

            static class OrderStatusListener extends OrderListenerAdapter {
                final PayClick clickListener;

                OrderStatusListener(PayClick clickListener) {
                    super();
                    this.clickListener = clickListener;
                }

                @Override
                public void onOrderUpdated(FFSMOrderInfoDetail order, boolean updated) {
                    this.clickListener.adapter.fragment.updateOrderStatus(order);
                }

                @Override
                public void onOrderLoaded(FFSMOrderInfoDetail order) {
                    this.clickListener.adapter.fragment.updateOrderStatus(order);
                }
            }
        }
    }

    static class RecordItemClick implements AdapterView.OnItemClickListener {
        final MyCsRecordFragment fragment;

        RecordItemClick(MyCsRecordFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Subtracts the header rows so the ListView position maps onto records; with one
            // header, position 1 is records index 0.
            CsRecordBean.ListBean bean = this.fragment.records.get(position - this.fragment.mLv.getHeaderViewsCount());
            // A row without an order_url does nothing when tapped. The server picture and name are
            // passed only when server_info is present.
            if (!TextUtils.isEmpty(bean.getOrder_url())) {
                UrlRouter.openWebPage(this.fragment.activity, bean.getOrder_url(),
                        bean.getServer_info() == null ? null : bean.getServer_info().getPic(),
                        bean.getServer_info() == null ? null : bean.getServer_info().getName(), true, "测算");
            }
        }
    }

    static class RecordLongClick implements AdapterView.OnItemLongClickListener {
        final MyCsRecordFragment fragment;

        RecordLongClick(MyCsRecordFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Uses the same header offset as the tap handler to find the record.
            CsRecordBean.ListBean bean = this.fragment.records.get(position - this.fragment.mLv.getHeaderViewsCount());
            HintDialog dialog = new HintDialog(this.fragment.activity);
            dialog.setHintText("确定要删除该订单吗？");
            dialog.setConfirmClickListener(new DeleteConfirmClick(this, dialog, bean));
            dialog.setCancelClickListener(new DeleteCancelClick(this, dialog));
            dialog.show();
            // Returning true consumes the long press, so the item click does not fire as well.
            return true;
        }

        static class DeleteConfirmClick implements View.OnClickListener {
            final RecordLongClick longClickListener;
            final HintDialog dialog;
            final CsRecordBean.ListBean bean;

            DeleteConfirmClick(RecordLongClick longClickListener, HintDialog dialog, CsRecordBean.ListBean bean) {
                this.longClickListener = longClickListener;
                this.dialog = dialog;
                this.bean = bean;
            }

            @Override
            public void onClick(View v) {
                // Dismisses the prompt first, then shows loading while the record id goes to the
                // presenter; onCsMessage and onCsSendError dismiss that loading dialog.
                this.dialog.dismiss();
                LoadingDialogUtils.showLoading(this.longClickListener.fragment.activity);
                ((CsRecordPresenter) this.longClickListener.fragment.presenter).verifyOrderSn(String.valueOf(bean.getId()));
            }
        }

        static class DeleteCancelClick implements View.OnClickListener {
            final RecordLongClick longClickListener;
            final HintDialog dialog;

            DeleteCancelClick(RecordLongClick longClickListener, HintDialog dialog) {
                this.longClickListener = longClickListener;
                this.dialog = dialog;
            }

            @Override
            public void onClick(View v) {
                this.dialog.dismiss();
            }
        }
    }

    /**
     * Runs the first request that initView deferred. The loading dialog was already shown there,
     * so this only calls the presenter.
     */
    static class DelayedFirstLoad implements Runnable {
        final MyCsRecordFragment fragment;

        DelayedFirstLoad(MyCsRecordFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            ((CsRecordPresenter) this.fragment.presenter).loadCsRecords(10, this.fragment.page, this.fragment.position == 0 ? 1 : 0);
        }
    }
}
