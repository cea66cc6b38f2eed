/*
 * Declares a Presenter subtype that adds no members of its own.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

public interface YunshiPresenterContract extends Presenter{
}
