/*
 * Declares a presenter contract whose one call loads items for a bid and subId pair.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

public interface ICsPresenter extends Presenter {
    void loadCsItems(String bid, String subId);
}
