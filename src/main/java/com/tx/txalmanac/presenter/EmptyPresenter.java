package com.tx.txalmanac.presenter;

/**
 * Presenter with no behaviour beyond BasePresenter; its view type is Object.
 */
public class EmptyPresenter extends BasePresenter<Object> implements SettingsContract {
}
