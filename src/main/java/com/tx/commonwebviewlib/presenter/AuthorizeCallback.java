/*
 * Turns the user-info reply requested by WebWhiteListPresenter.authorize into one view callback: a
 * success carrying parsed UserData, or a failure with a status and message. The jsCallback and
 * callbackId are held only so that the result reaches the view together with the JS call it
 * answers.
 */
package com.tx.commonwebviewlib.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.google.gson.Gson;
import com.tx.loginmodule.bean.UserData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权登录的回调
 */

class AuthorizeCallback implements RequestCallback<String> {
    final WebWhiteListPresenter presenter;
    final com.github.lzyzsd.jsbridge.d jsCallback;
    final String callbackId;

    AuthorizeCallback(WebWhiteListPresenter presenter, com.github.lzyzsd.jsbridge.d jsCallback, String callbackId) {
        this.presenter = presenter;
        this.jsCallback = jsCallback;
        this.callbackId = callbackId;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            // A status of 1 means success, and any other status reports -2 with the server's msg.
            // A missing status or msg key, or a non-JSON body, throws JSONException, which also
            // ends as -2 with the exception text.
            if (resultJson.getInt("status") == 1) {
                JSONObject data = resultJson.getJSONObject("data");
                Gson gson = new Gson();
                UserData userData = gson.fromJson(data.toString(), UserData.class);
                presenter.view.onAuthorizeSucceeded(userData, jsCallback, callbackId);
            } else {
                String msg = resultJson.getString("msg");
                presenter.view.onAuthorizeFailed(-2, msg, jsCallback, callbackId);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            presenter.view.onAuthorizeFailed(-2, e1.getMessage(), jsCallback, callbackId);
        }
    }

    @Override
    public void onError(int status, String message) {
        // Transport errors pass the library's status through unchanged, unlike the -2 used for bad
        // reply content.
        presenter.view.onAuthorizeFailed(status, message, jsCallback, callbackId);
    }
}
