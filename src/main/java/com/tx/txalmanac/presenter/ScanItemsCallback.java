/*
 * Handles the reply to ScanPresenter.loadOrderItems. The BaseOrderDetailInfo and extra strings
 * given to that call are held unchanged and returned with the parsed items, so the view gets back
 * the context of its request.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.ScaleCalculator;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.BaseOrderDetailInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class ScanItemsCallback implements RequestCallback<String>
{

    final ScanPresenter owner;
    final BaseOrderDetailInfo info;
    /**
     * An empty array when loadOrderItems got no varargs; it is only passed on, never read here.
     */
    final String[] extras;

    ScanItemsCallback(ScanPresenter sp, BaseOrderDetailInfo info, String[] extras)
    {
        owner = sp;
        this.info = info;
        this.extras = extras;
    }

    @Override
    public void onSuccess(String json)
    {
        try
        {
            // The body must be a JSON array; otherwise JSONException leads to onItemsFailed with
            // code -1 and an empty message.
            JSONArray arr = new JSONArray(json);
            ArrayList<BaseCSItem> result = ScaleCalculator.parseList(arr, BaseCSItem.class);
            owner.view.onItemsLoaded(result, info, extras);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            owner.view.onItemsFailed(-1, "");
        }
    }

    @Override
    public void onError(int code, String msg)
    {
        owner.view.onItemsFailed(code, msg);
    }

    @Override
    public void onStart()
    {

    }
}
