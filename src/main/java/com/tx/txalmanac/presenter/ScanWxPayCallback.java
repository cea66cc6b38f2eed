/*
 * Handles the reply to ScanPresenter.requestWxPay, which passes its last argument in as orderSn. A
 * body with a payinfo object is mapped onto WxPayBean for onWxPayLoaded. Any other body goes whole
 * to onPayFallback, and request errors go to onWxPayFailed.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.WxPayBean;

import org.json.JSONException;
import org.json.JSONObject;

class ScanWxPayCallback implements RequestCallback<String>
{
    final ScanPresenter owner;
    final String orderSn;

    ScanWxPayCallback(ScanPresenter scanPresenter, String dummy)
    {
        owner = scanPresenter;
        orderSn = dummy;
    }

    @Override
    public void onSuccess(String result)
    {
        try
        {
            JSONObject json = new JSONObject(result);
            JSONObject jsoninfo = json.getJSONObject("payinfo");
            Gson gson = new Gson();
            WxPayBean data = gson.fromJson(jsoninfo.toString(), WxPayBean.class);
            owner.view.onWxPayLoaded(data, orderSn);
        }
        catch (JSONException e)
        {
            // Reached when the body is not a JSON object or has no object under payinfo; for
            // example, a plain text reply is passed on untouched.
            owner.view.onPayFallback(result, orderSn);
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
