/*
 * Declares a presenter contract whose one call loads Jieqi data for a date string.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

public interface IJieqiPresenter extends Presenter {
    void loadJieqi(String date);
}
