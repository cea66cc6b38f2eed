/*
 * Handles the reply to OrderPresenter.loadPayInfo: Gson maps the body onto PayInfo for
 * onPayInfoLoaded, and errors go to onPayInfoFailed with their code and message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.PayInfo;

class PayInfoCallback implements RequestCallback<String>
{
    final OrderPresenter owner;

    PayInfoCallback(OrderPresenter orderPresenter)
    {
        owner = orderPresenter;
    }

    @Override
    public void onSuccess(final String json)
    {
        Gson gson = new Gson();
        // An empty body gives null from Gson, which still goes to onPayInfoLoaded.
        PayInfo data = gson.fromJson(json, PayInfo.class);
        owner.view.onPayInfoLoaded(data);
    }

    @Override
    public void onError(final int code, final String msg)
    {
        owner.view.onPayInfoFailed(code, msg);
    }

    @Override
    public void onStart()
    {

    }
}
