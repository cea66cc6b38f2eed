/*
 * Empty MvpView subtype; BaseAlarmPresenter uses it as the bound for its view type.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;

public interface AlarmView5 extends MvpView {
}
