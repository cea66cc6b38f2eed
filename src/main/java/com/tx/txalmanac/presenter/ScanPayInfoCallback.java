/*
 * Handles the reply to ScanPresenter.loadItems, which requests pay info: the body becomes a
 * PayInfo via Gson and goes to onPayInfoLoaded with the caller's extra strings.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.PayInfo;

class ScanPayInfoCallback implements RequestCallback<String>
{

    final ScanPresenter owner;
    final String[] extras;

    ScanPayInfoCallback(ScanPresenter scanPresenter, String[] params)
    {
        owner = scanPresenter;
        extras = params;
    }

    @Override
    public void onSuccess(String json)
    {
        Gson gson = new Gson();
        PayInfo data = gson.fromJson(json, PayInfo.class);
        owner.view.onPayInfoLoaded(data, extras);
    }

    @Override
    public void onError(
            int code, String msg)
    {
        // Errors drop the extras and pass only code and message.
        owner.view.onPayInfoFailed(code, msg);
    }

    @Override
    public void onStart()
    {

    }
}
