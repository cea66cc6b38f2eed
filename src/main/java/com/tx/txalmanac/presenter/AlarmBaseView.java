/*
 * Marker interface that extends MvpView and declares no methods of its own.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;

public interface AlarmBaseView extends MvpView {
}
