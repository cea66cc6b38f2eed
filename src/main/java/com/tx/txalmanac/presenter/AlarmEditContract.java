/*
 * Empty interface that extends Presenter and declares no members of its own.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

public interface AlarmEditContract extends Presenter {
}
