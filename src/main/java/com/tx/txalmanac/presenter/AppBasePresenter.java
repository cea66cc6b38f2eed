package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;

/**
 * Base of the app's presenters that talk to the app's own server; the view and the subscriptions
 * are kept by BasePresenter.
 */
public class AppBasePresenter<T extends MvpView> extends BasePresenter<T> {
}
