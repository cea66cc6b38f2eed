/*
 * Loads a white list of strings for the web view and handles authorization requested from JS.
 * loadWhiteList starts WhiteListLoader, which checks the cached LitePal row and either reparses it
 * or calls requestWhiteList. The network reply arrives in WhiteListNetCallback, which calls
 * parseWhiteList with caching on. authorize sends a user-info request, and AuthorizeCallback
 * forwards the reply to the view. Every request's Subscription is registered through
 * addSubscription.
 */
package com.tx.commonwebviewlib.presenter;

import com.dh.commonlibrary.mvp.BasePresenter;
import com.dh.commonlibrary.net.NetworkClient;
import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.github.lzyzsd.jsbridge.d;
import com.tx.commonwebviewlib.bean.WebWhiteListData;
import com.tx.loginmodule.api.LoginApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

import rx.Subscription;

/**
 * 获取白名单的presenter
 */

public class WebWhiteListPresenter extends BasePresenter<WebViewView> implements WebViewPresenterContract {

    /**
     * Adds a fixed app_id of 32 to the caller's map, modifying that map, before sending the query.
     */
    public static Subscription post(String url, Map<String, Object> map, RequestCallback callback) {
        map.put("app_id", String.valueOf(32));
        return NetworkClient.getInstance().getQueryWithCallback(url, map, callback);
    }

    public void loadWhiteList() {
        addSubscription(ThreadUtils.runAsync(new WhiteListLoader(this)));
    }

    final void parseWhiteList(String whiteListJson, boolean cache) {
        try {
            // Expects an object whose list array holds strings; for example
            // {"list":["a.com","b.com"]} gives a two-item list. On JSONException the trace is
            // printed and neither the view nor the cache is touched.
            JSONArray jsonArray = new JSONObject(whiteListJson).getJSONArray("list");
            List<String> whiteList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                whiteList.add((String) jsonArray.get(i));
            }
            view.showWhiteList(whiteList);

            if (cache) {
                WebWhiteListData webWhiteListData = new WebWhiteListData();
                webWhiteListData.setTime(System.currentTimeMillis());
                webWhiteListData.setWhiteListJson(whiteListJson);

                // On this path the cache is held to one row: a new row is inserted when the table
                // is empty, and otherwise the first row is overwritten by its id with the new JSON
                // and timestamp.
                List<WebWhiteListData> dataList = DataSupport.findAll(WebWhiteListData.class);
                if (dataList.size() == 0) {
                    webWhiteListData.save();
                } else {
                    WebWhiteListData whiteListCache = dataList.get(0);
                    webWhiteListData.setId(whiteListCache.getId());
                    webWhiteListData.update(whiteListCache.getId());
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final void requestWhiteList() {
        Map<String, Object> params = new HashMap<>();
        addSubscription(post("v1/app.whitelist/atdomain.html", params, new WhiteListNetCallback(this)));
    }

    /**
     * 授权登录
     */
    public void authorize(int appId, d jsCallback, String callbackId) {
        addSubscription(LoginApi.getUserInfo(appId, new AuthorizeCallback(this, jsCallback, callbackId)));
    }
}
