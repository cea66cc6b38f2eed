package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.JiaRiBean;

import java.util.List;

/**
 * View type for ReminderPresenter. JiaRiPresenter hands it a year's holiday arrangements, or null
 * when they could not be had.
 */
public interface ReminderView extends MvpView {

    void showJiaRi(List<JiaRiBean.DetailBean> holidays);
}
