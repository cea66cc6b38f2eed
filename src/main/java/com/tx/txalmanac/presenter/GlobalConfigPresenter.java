/*
 * Loads the global config in two stages. loadGlobalConfig runs a LocalConfigLoader to show the
 * cached copy, and that loader then calls fetchRemoteConfig to request a fresh copy.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.net.AlmanacApi;

public class GlobalConfigPresenter extends AppBasePresenter<ConfigView> implements AlmanacPresenterContract
{
    public void loadGlobalConfig()
    {
        ThreadUtils.runAsync(new LocalConfigLoader(this));
    }

    /**
     * Package-private so LocalConfigLoader can call it; showLoading travels to
     * GlobalConfigCallback as its refresh flag.
     */
    void fetchRemoteConfig(boolean showLoading)
    {
        addSubscription(AlmanacApi.getDataBlockPageByBid(String.valueOf(153), "",
                                                         new GlobalConfigCallback(this,
                                                                                  showLoading)));
    }
}
