package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;

/**
 * What the main screen asks for at start: the version check and the global configuration.
 */
public interface StartupContract extends Presenter {
    void checkAppVersion();

    void loadGlobalConfig();
}
