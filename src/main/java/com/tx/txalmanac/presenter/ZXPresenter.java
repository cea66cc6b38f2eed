/*
 * Loads three kinds of list from AlmanacApi and hands each to a ZXView. Every request is
 * registered through addSubscription, and its body must be a top-level JSON array, which
 * ScaleCalculator.parseArray turns into beans. Network errors and JSON errors go to the same view
 * error callback, with -1 and the exception message used for parse failures. The two item loaders
 * use showZXItems and showZXError; loadBaseCSItems uses showBaseCSItems and showCSError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.ScaleCalculator;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.bean.ZXItemBean;
import com.tx.txalmanac.net.AlmanacApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ZXPresenter extends BasePresenter<ZXView> implements ZXPresenterContract {
    /**
     * pid and pageNo are sent as decimal strings.
     */
    public void loadZXItems(int pid, int pageNo) {
        addSubscription(AlmanacApi.getYunshiListByPid(String.valueOf(pid), String.valueOf(pageNo), new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int code, String msg) {
                view.showZXError(code, msg);
            }

            @Override
            public void onSuccess(String json) {
                JSONArray jsonArray;
                try {
                    // A body that is a JSON object instead of an array throws JSONException here
                    // and is reported as -1.
                    jsonArray = new JSONArray(json);
                    ArrayList<ZXItemBean> champions = ScaleCalculator.parseArray(jsonArray,
                            ZXItemBean.class);
                    view.showZXItems(champions);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showZXError(-1, e.getMessage());
                }
            }
        }));
    }

    /**
     * Year, month and day are sent as plain decimal strings without zero padding; the month goes
     * out exactly as the caller passed it.
     */
    public void loadZXItemsByDate(int year, int month, int day) {
        addSubscription(AlmanacApi.getInfoBigList(String.valueOf(year), String.valueOf(month), String.valueOf(day), new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int code, String msg) {
                view.showZXError(code, msg);
            }

            @Override
            public void onSuccess(String json) {
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(json);
                    ArrayList<ZXItemBean> champions = ScaleCalculator.parseArray(jsonArray,
                            ZXItemBean.class);
                    view.showZXItems(champions);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showZXError(-1, e.getMessage());
                }
            }
        }));
    }

    /**
     * bid and pno are passed to the API unchanged.
     */
    public void loadBaseCSItems(String bid, String pno) {
        addSubscription(AlmanacApi.getDataBlockPageByBid(bid, pno, new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int code, String msg) {
                view.showCSError(code, msg);
            }

            @Override
            public void onSuccess(String json) {
                JSONArray jsonArray;
                try {
                    jsonArray = new JSONArray(json);
                    ArrayList<BaseCSItem> champions = ScaleCalculator.parseArray(jsonArray,
                            BaseCSItem.class);
                    view.showBaseCSItems(champions);
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.showCSError(-1, e.getMessage());
                }
            }
        }));
    }
}
