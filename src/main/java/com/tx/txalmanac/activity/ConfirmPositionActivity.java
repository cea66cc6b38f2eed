/*
 * Lets the user pick a facing direction: initViews asks the presenter to load data for the
 * position string from the intent, and showConfirmPosition passes the result to
 * ConfirmPositionView2 or shows a failure toast when it is null. When the view reports a pick
 * through onDayInfoSelected, the DayInfo position is matched against the eight PositionEnum
 * directions and written into three text lines. onResume and onPause send matching page start and
 * end analytics events.
 */
package com.tx.txalmanac.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.mvp.Presenter;
import com.dh.commonutilslib.ToastUtils;
import com.tx.txalmanac.bean.ConfirmPositionBean;
import com.tx.txalmanac.presenter.ConfirmPositionPresenter;
import com.tx.txalmanac.presenter.IConfirmPositionView;
import com.tx.txalmanac.view.ConfirmPositionView;
import com.tx.txalmanac.view.ConfirmPositionView2;
import com.tx.txalmanac.view.DayInfo;
import com.tx.txalmanac.view.OnDayInfoListener;
import com.updrv.po.lifecalendar.R;

public class ConfirmPositionActivity extends BaseMVPActivity implements IConfirmPositionView, OnDayInfoListener {
    @BindView(R.id.confirmPositionView)
    ConfirmPositionView2 mConfirmPositionView;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.tv_jx)
    TextView mTvJx;
    @BindView(R.id.tv_yiyi)
    TextView mTvYiyi;
    private String position;

    @Override
    protected Presenter createPresenter() {
        // newPresenter is the hook for supplying a different presenter; initViews casts presenter
        // to ConfirmPositionPresenter, and newPresenter's return type guarantees that cast holds.
        return newPresenter();
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_confirm_position;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        position = getIntent().getStringExtra("position");
    }

    @Override
    public void initViews() {
        mTvTitle.setText("确定坐向");
        mConfirmPositionView.setOnPositionSelectListener(this);
        ((ConfirmPositionPresenter) presenter).queryConfirmPosition(position);
    }

    protected ConfirmPositionPresenter newPresenter() {
        return new ConfirmPositionPresenter();
    }

    @Override
    public void showConfirmPosition(ConfirmPositionBean confirmPositionBean) {
        // A null bean leaves the direction view as it was.
        if (confirmPositionBean == null) {
            ToastUtils.showToast(context, "数据获取失败");
        } else {
            mConfirmPositionView.setPositionData(confirmPositionBean);
        }
    }

    @Override
    public void onDayInfoSelected(DayInfo positionInfo) {
        // A position matching none of the eight leaves pos empty, so the first line starts with
        // the colon; for NORTH it reads "正北方向：" followed by the DayInfo lunar-date text.
        String pos = "";
        if (positionInfo.getPosition() == ConfirmPositionView.PositionEnum.NORTH.getPosition()) {
            pos = "正北方向";
        } else if (positionInfo.getPosition() == ConfirmPositionView.PositionEnum.NORTHEAST.getPosition()) {
            pos = "东北方向";
        } else if (positionInfo.getPosition() == ConfirmPositionView.PositionEnum.EAST.getPosition()) {
            pos = "正东方向";
        } else if (positionInfo.getPosition() == ConfirmPositionView.PositionEnum.SOUTHEAST.getPosition()) {
            pos = "东南方向";
        } else if (positionInfo.getPosition() == ConfirmPositionView.PositionEnum.SOUTH.getPosition()) {
            pos = "正南方向";
        } else if (positionInfo.getPosition() == ConfirmPositionView.PositionEnum.SOUTHWEST.getPosition()) {
            pos = "西南方向";
        } else if (positionInfo.getPosition() == ConfirmPositionView.PositionEnum.WEST.getPosition()) {
            pos = "正西方向";
        } else if (positionInfo.getPosition() == ConfirmPositionView.PositionEnum.NORTHWEST.getPosition()) {
            pos = "西北方向";
        }
        // DayInfo's lunar-date, festival and solar-date fields carry the direction detail, the
        // fortune text and the meaning text here.
        mTvPosition.setText(String.format("%1$s：%2$s", pos, positionInfo.getLunarDate()));
        mTvJx.setText("方位吉凶：" + positionInfo.getFestival());
        mTvYiyi.setText("代表意义：" + positionInfo.getSolarDate());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name must equal the one in onPause so that start and end events pair up.
        StatService.onPageStart(context, "确定坐向");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(context, "确定坐向");
    }
}
