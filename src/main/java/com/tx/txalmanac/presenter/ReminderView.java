package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;

/**
 * View type for ReminderPresenter; it adds nothing to MvpView.
 */
public interface ReminderView extends MvpView {

}
