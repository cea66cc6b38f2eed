/*
 * A view that can show or hide a sync state and can set a transparent status bar.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;

public interface SyncView extends MvpView {

    public void showSyncState(boolean isShow);

    public void setTransparentStatusBar();

}
