package com.dh.commonlibrary.mvp;

/**
 * Holds the base view for contracts that nest their own view interfaces.
 */
public interface BaseContract {

    interface MvpView extends com.dh.commonlibrary.mvp.MvpView {
    }
}
