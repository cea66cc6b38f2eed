/*
 * Handles the reply to OrderPresenter.loadOrderDetail and keeps that call's type, so the view can
 * tell which request answered.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.FFSMOrderInfoDetail;

class LoadOrderDetailCallback implements RequestCallback<String>
{

    final OrderPresenter owner;
    final int type;

    LoadOrderDetailCallback(OrderPresenter orderPresenter, int type)
    {
        owner = orderPresenter;
        this.type = type;
    }

    @Override
    public void onSuccess(final String json)
    {
        Gson gson = new Gson();
        // Gson gives null for an empty body, so onOrderDetailLoaded can receive a null detail.
        FFSMOrderInfoDetail data = gson.fromJson(json, FFSMOrderInfoDetail.class);
        owner.view.onOrderDetailLoaded(data, type);
    }

    @Override
    public void onError(final int code, final String msg)
    {
        // Errors go to onFailureWithType instead, again tagged with type.
        owner.view.onFailureWithType(code, msg, type);
    }

    @Override
    public void onStart()
    {

    }
}
