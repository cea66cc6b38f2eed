/*
 * An empty interface that only inherits the Presenter contract.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

public interface AlarmView2 extends Presenter {
}
