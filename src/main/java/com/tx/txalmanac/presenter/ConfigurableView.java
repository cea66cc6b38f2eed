package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

/**
 * Empty interface extending Presenter; it adds no members of its own.
 */
public interface ConfigurableView extends Presenter {
}
