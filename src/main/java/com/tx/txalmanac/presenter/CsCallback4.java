/*
 * Turns the response to CsPresenter4.loadCs into CSData for the view. The body is a JSON object
 * keyed by bid; onSuccess rewraps it as a data array so Gson can map it onto CSData, then shows
 * the result. Request errors go to showErrorMessage.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.CSData;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CsCallback4 implements RequestCallback<String> {
    final CsPresenter4 presenter;

    CsCallback4(CsPresenter4 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int code, String error) {
        presenter.view.showErrorMessage(code, error);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // For example {"7":{...},"9":[...]} becomes
            // {"data":[{"bid":"7","detail":{...}},{"bid":"9","detail":[...]}]}, each value kept as
            // it came.
            JSONObject wrapper = new JSONObject();
            JSONArray array = new JSONArray();
            // Turn each key of the response into a {"bid", "detail"} entry of the data array
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                JSONObject o = new JSONObject();
                String key = it.next();
                o.put("bid", key);
                o.put("detail", jsonObject.get(key));
                array.put(o);
            }
            wrapper.put("data", array);
            Gson gson = new Gson();
            CSData data = gson.fromJson(wrapper.toString(), CSData.class);
            presenter.view.showCsData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
