/*
 * Declares a presenter contract whose one call reports a changed integer count.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

public interface IReminderPresenter extends Presenter {
    void onCountChanged(int count);
}
