/*
 * Declares no members beyond those inherited from Presenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

public interface CalendarPresenter extends Presenter {
}
