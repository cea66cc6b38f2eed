/*
 * Empty contract extending Presenter, used only as a type for this presenter.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

public interface ZXPresenterContract extends Presenter {
}
