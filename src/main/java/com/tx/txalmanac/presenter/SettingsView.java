/*
 * Empty interface that adds nothing to the Presenter type it extends.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

public interface SettingsView extends Presenter {
}
