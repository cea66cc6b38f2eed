/*
 * Shows the current year's holiday schedule in a ListView with a plain TextView header. initView
 * shows a loading dialog and asks the presenter for the year's data. showJiaRi then dismisses the
 * dialog and either toasts a failure or refills the list shared with JiaRiAdapter. Page-time
 * statistics start and stop with resume, pause and visibility changes.
 */
package com.tx.txalmanac.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.dh.commonutilslib.DimenUtils;
import com.tamic.novate.b;
import com.tx.txalmanac.adapter.JiaRiAdapter;
import com.tx.txalmanac.bean.JiaRiBean;
import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.presenter.JiaRiPresenter;
import com.tx.txalmanac.presenter.ReminderPresenter;
import com.tx.txalmanac.presenter.ReminderView;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JieRiFragment extends BaseMVPFragment implements ReminderView {
    private TextView tvHeader;
    private JiaRiAdapter adapter;
    private List<JiaRiBean.DetailBean> detailList = new ArrayList<>();

    @BindView(R.id.listView_jiari)
    ListView mListView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_jieri;
    }

    @Override
    protected Presenter createPresenter() {
        return createJieRiPresenter();
    }

    @Override
    public void initView(View view) {
        // The header is built in code: 15dp left padding, 5dp top and bottom, and 10sp text in
        // pixel units.
        tvHeader = new TextView(context);
        tvHeader.setPadding(DimenUtils.dpToPx(context, 15.0F), DimenUtils.dpToPx(context, 5.0F),
                0, DimenUtils.dpToPx(context, 5.0F));
        tvHeader.setTextColor(getResources().getColor(R.color.c_common));
        tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.spToPx(context, 10.0F));
        // The header is added before setAdapter, which older ListView versions require.
        mListView.addHeaderView(tvHeader);
        // The adapter holds detailList itself, so showJiaRi refills that list and then notifies.
        adapter = new JiaRiAdapter(detailList);
        mListView.setAdapter(adapter);
        final Calendar now = Calendar.getInstance();
        LoadingDialogUtils.showLoading(context);
        ((ReminderPresenter) presenter).onCountChanged(now.get(Calendar.YEAR));
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    protected ReminderPresenter createJieRiPresenter() {
        return new JiaRiPresenter();
    }

    @Override
    public void showJiaRi(List<JiaRiBean.DetailBean> holidays) {
        LoadingDialogUtils.dismissLoading();
        // A null result is treated as a failed fetch; the header and the list stay unchanged.
        if (holidays == null) {
            ToastUtils.showToast(context, "数据获取失败");
            return;
        }
        // The header year comes from the clock at display time, not from the year that was
        // requested.
        tvHeader.setText(Calendar.getInstance().get(Calendar.YEAR) + "年放假安排");
        detailList.clear();
        detailList.addAll(holidays);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        b.a().a("v2/rili/jiejiari.html");
    }

    @Override
    public void onViewReady() {

    }


    @Override
    public void onResume() {
        super.onResume();
        StatService.onPageStart(context, "节假日");

    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(context, "节假日");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            StatService.onPageEnd(context, "节假日");
        } else {
            StatService.onPageStart(context, "节假日");
        }
    }
}
