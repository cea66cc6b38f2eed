/*
 * Runs a scan request over HTTP and turns the JSON reply into a ScanData for the scan view.
 * ScanPresenter.scanCode creates it with url, params and refresh. doInBackground calls
 * fetchScanData, and onResult passes the ScanData to deliverScanData, which picks the view method.
 * A null ScanData stands for any failure that left no server error code.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.HttpUtils;
import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.ScanData;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ScanTask implements AsyncCallback
{
    final ScanPresenter owner;
    final String url;
    final Map<String, String> params;
    final boolean refresh;

    ScanTask(ScanPresenter scanPresenter, String url, Map<String, String> params, boolean refresh)
    {
        owner = scanPresenter;
        this.url = url;
        this.params = params;
        this.refresh = refresh;
    }

    @Override
    public Object doInBackground(Object what)
    {
        // The argument is cast and ignored; the request depends only on the fields.
        return fetchScanData((Integer) what);
    }

    @Override
    public void onResult(Object obj)
    {
        deliverScanData((ScanData) obj);
    }

    public ScanData fetchScanData(Integer dummy)
    {
        try
        {
            byte[] data = HttpUtils.request(url, params);
            // No bytes from HttpUtils.request means null, which deliverScanData reports as code
            // -1.
            if (data == null) return null;
            String json = new String(data, "utf-8");
            LogUtils.debug("", "" + json);
            JSONObject object = new JSONObject(json);
            // getInt throws JSONException when status is missing or not a number, and that also
            // ends in null.
            int status = object.getInt("status");
            ScanData scanData = null;
            //成功时
            if (status == 1)
            {
                // getJSONObject throws when data is missing or not an object, and the later get
                // throws when data.data is absent. Either way the method returns null rather than
                // a partly filled scanData.
                JSONObject dataJson = object.getJSONObject("data");
                Gson gson = new Gson();
                scanData = gson.fromJson(dataJson.toString(), ScanData.class);
                // status comes from the outer object, not from dataJson, so it is set by hand.
                scanData.setStatus(status);
                // order_sn may come as an array or a single string
                Object orderSn_some = dataJson.get("data");
                // When data.data is not an object, or when its order_sn is neither an array nor a
                // string, the Gson result is returned as is.
                if (orderSn_some instanceof JSONObject)
                {
                    Object orderSn = ((JSONObject) orderSn_some).get("order_sn");
                    if (orderSn instanceof JSONArray)
                    {
                        JSONArray orderSnArray = (JSONArray) orderSn;
                        List<String> ordersns = new ArrayList<>();
                        for (int i = 0; i < orderSnArray.length(); i++)
                        {
                            ordersns.add(orderSnArray.getString(i));
                        }
                        scanData.setOrder_sn(ordersns);
                    }
                    else if (orderSn instanceof String)
                    {
                        scanData.setOrderSn((String) orderSn);
                    }
                }
            }
            else
            {
                // Failure replies must carry error_code and msg; if either is missing, the method
                // returns null. Example: {"status":0,"error_code":5,"msg":"x"} gives status 0,
                // code 5 and message x.
                int errorCode = object.getInt("error_code");
                String msg = object.getString("msg");
                scanData = new ScanData();
                scanData.setStatus(status);
                scanData.setError_code(errorCode);
                scanData.setMsg(msg);
            }
            return scanData;
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void deliverScanData(ScanData obj)
    {
        if (obj == null)
        {
            // A null from fetchScanData, caused by no bytes, bad JSON or missing keys, becomes
            // code -1 with an empty message.
            owner.view.onScanFailed(-1, "", refresh);
        }
        else if (obj.getStatus() == 1)
        {
            owner.view.onScanResult(obj, refresh);
        }
        else
        {
            owner.view.onScanFailed(obj.getError_code(), obj.getMsg(), refresh);
        }
    }
}
