package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;

/**
 * Presenter with no behaviour beyond BasePresenter; its view type is any MvpView.
 */
public class EmptyPresenter extends BasePresenter<MvpView> implements SettingsContract {
}
