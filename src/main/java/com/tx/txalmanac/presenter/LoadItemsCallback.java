/*
 * Handles the reply to OrderPresenter.loadItems: the body must be a JSON array, whose elements
 * ScaleCalculator.parseList maps to BaseCSItem before onItemsLoaded receives them.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.ScaleCalculator;
import com.tx.txalmanac.bean.BaseCSItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class LoadItemsCallback implements RequestCallback<String>
{

    final OrderPresenter owner;

    LoadItemsCallback(OrderPresenter orderPresenter)
    {
        owner = orderPresenter;
    }

    @Override
    public void onSuccess(final String json)
    {
        try
        {
            // A body that is not a JSON array, such as an object, throws JSONException and is
            // reported through onFailure as code -1 with an empty message.
            JSONArray arr = new JSONArray(json);
            ArrayList<BaseCSItem> result = ScaleCalculator.parseList(arr, BaseCSItem.class);
            owner.view.onItemsLoaded(result);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            owner.view.onFailure(-1, "");
        }
    }

    @Override
    public void onError(final int code, final String msg)
    {
        owner.view.onFailure(code, msg);
    }

    @Override
    public void onStart()
    {

    }
}
