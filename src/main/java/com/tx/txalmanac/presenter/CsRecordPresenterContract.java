/*
 * Marker contract for a presenter, adding nothing to Presenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

public interface CsRecordPresenterContract extends Presenter {
}
