/*
 * Handles the reply to ScanPresenter.loadOrderDetail and returns that call's type, refresh flag
 * and extra strings together with the Gson-parsed FFSMOrderInfoDetail.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;

class ScanOrderDetailCallback implements RequestCallback<String>
{
    final ScanPresenter owner;
    final int type;
    final boolean refresh;
    final String[] extras;

    ScanOrderDetailCallback(ScanPresenter scanPresenter, int type, boolean refresh,
                            String[] extras)
    {
        owner = scanPresenter;
        this.type = type;
        this.refresh = refresh;
        this.extras = extras;
    }

    @Override
    public void onSuccess(String resultStr)
    {
        Gson gson = new Gson();
        // An empty body gives a null detail.
        FFSMOrderInfoDetail data = gson.fromJson(resultStr, FFSMOrderInfoDetail.class);
        owner.view.onOrderDetailLoaded(data, type, refresh, extras);
    }

    @Override
    public void onError(
            int code, String msg)
    {
        // The error path reports only code and message through onFailure; type, refresh and extras
        // are not passed on.
        owner.view.onFailure(code, msg);
    }

    @Override
    public void onStart()
    {

    }
}
