/*
 * Handles the response of the data block request that CsPresenter.loadCsItems makes. A failed
 * request is passed to the view with its own error code. A successful body is read as a JSON
 * array, turned into BaseCSItem objects by ScaleCalculator.parseList, and shown.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.ScaleCalculator;
import com.tx.txalmanac.bean.BaseCSItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class CsCallback implements RequestCallback<String> {

    final CsPresenter owner;


    CsCallback(CsPresenter csPresenter)
    {
        owner = csPresenter;
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onError(int errorCode, String msg)
    {
        owner.view.showCsError(errorCode, msg);
    }

    @Override
    public void onSuccess(String s)
    {
        // A response that is not a JSON array is printed and reported to the view as an error.
        try{
            ArrayList<BaseCSItem> arraylist = ScaleCalculator.parseList(new JSONArray(s), BaseCSItem.class);
            owner.view.showCsItems(arraylist);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            // -1 marks a parse failure raised here, as distinct from an error code reported by the
            // request.
            owner.view.showCsError(-1, jsonexception.getMessage());
        }
    }
}
