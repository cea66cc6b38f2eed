/*
 * Handles the reply to CsRecordPresenter.loadCsRecords: it maps the body onto CsRecordBean and
 * gives it to onCsRecordLoaded. Both a transport error and an unparseable body end in onCsError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.CsRecordBean;

import org.json.JSONException;
import org.json.JSONObject;

class CsRecordCallback implements RequestCallback<String>
{
    final CsRecordPresenter owner;

    CsRecordCallback(CsRecordPresenter csRecordPresenter)
    {
        owner = csRecordPresenter;
    }

    @Override
    public void onSuccess(final String data)
    {
        try
        {
            // Parsing into a JSONObject first rejects text that is not a JSON object. Such text
            // reaches onCsError as code -1 with an empty message instead of being handed to Gson.
            JSONObject myOrderJson = new JSONObject(data);
            Gson gson = new Gson();
            final CsRecordBean myOrderBean = gson.fromJson(myOrderJson.toString(), CsRecordBean.class);
            owner.view.onCsRecordLoaded(myOrderBean);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            owner.view.onCsError(-1, "");
        }
    }

    @Override
    public void onError(final int code, final String msg)
    {
        owner.view.onCsError(code, msg);
    }

    @Override
    public void onStart()
    {

    }
}
