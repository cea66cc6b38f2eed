package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;

/**
 * Presenter with no behaviour beyond BasePresenter; its view type is Object: any screen, an
 * MvpView or not (AlarmClockActivity is none), so it keeps no view.
 */
public class EmptyPresenter extends BasePresenter<MvpView> implements SettingsContract {
    @Override
    public void attachView(Object mvpView) {
    }
}
