/*
 * Handles the reply to LoginPresenter4.bindAccount's registration request. On success it reads
 * token and expires_in from the JSON body, stores them in UserSession and calls showToken with the
 * account captured at construction; request errors go to showRegisterError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.tx.loginmodule.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class BindAccountCallback implements RequestCallback<String> {
    final LoginPresenter4 presenter;

    final String account;

    BindAccountCallback(LoginPresenter4 presenter, String account) {
        this.presenter = presenter;
        this.account = account;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int code, String error) {
        presenter.view.showRegisterError(code, error);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String token = jsonObject.getString("token");
            long expiredTime = jsonObject.getLong("expires_in");
            UserSession.getInstance().saveToken(token, expiredTime);
            presenter.view.showToken(account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
