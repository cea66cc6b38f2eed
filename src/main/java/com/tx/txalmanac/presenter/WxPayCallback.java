/*
 * Handles the reply to OrderPresenter.requestWxPay: a payinfo object in the body becomes a
 * WxPayBean for onWxPayInfoLoaded, and errors go to onWxPayFailed.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.WxPayBean;

import org.json.JSONException;
import org.json.JSONObject;

class WxPayCallback implements RequestCallback<String>
{

    final OrderPresenter owner;

    WxPayCallback(OrderPresenter orderPresenter)
    {
        owner = orderPresenter;
    }

    @Override
    public void onSuccess(final String result)
    {
        try
        {
            JSONObject json = new JSONObject(result);
            JSONObject jsoninfo = json.getJSONObject("payinfo");
            WxPayBean data = new Gson().fromJson(jsoninfo.toString(), WxPayBean.class);
            owner.view.onWxPayInfoLoaded(data);
        }
        catch (JSONException e)
        {
            // A body that is not a JSON object, or that lacks an object under payinfo, is passed
            // whole to onRawPayResult rather than treated as a failure.
            owner.view.onRawPayResult(result);
        }
    }

    @Override
    public void onError(int code, String msg)
    {
        owner.view.onWxPayFailed(code, msg);
    }

    @Override
    public void onStart()
    {

    }
}
