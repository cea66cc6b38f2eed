/*
 * Handles the reply to GlobalConfigPresenter.fetchRemoteConfig: success hands the raw JSON to a
 * ConfigCacheTask via ThreadUtils.runAsync, and an error goes to onConfigResult with refresh.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.ThreadUtils;

class GlobalConfigCallback implements RequestCallback<String>
{

    final GlobalConfigPresenter owner;
    /**
     * Read only on the error path; a successful reply ignores it.
     */
    final boolean refresh;

    GlobalConfigCallback(GlobalConfigPresenter globalConfigPresenter, boolean refresh)
    {
        owner = globalConfigPresenter;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(final String json)
    {
        ThreadUtils.runAsync(new ConfigCacheTask(this, json));
    }

    @Override
    public void onError(final int code, final String s)
    {
        owner.view.onConfigResult(code, s, refresh);
    }

    @Override
    public void onStart()
    {

    }



}
