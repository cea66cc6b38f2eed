/*
 * Handles the token verification reply by reading token and expires_in, saving them in UserSession
 * and reporting onTokenResult(true). A request error goes to onLoginError instead.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.NetCallback;
import com.dh.commonlibrary.utils.LoadingDialogUtils;
import com.tx.loginmodule.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTokenCallback implements NetCallback<String> {
    final LoginPresenter3 presenter;

    LoginTokenCallback(LoginPresenter3 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        presenter.view.onLoginError(errorCode, errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        try {
            final JSONObject obj = new JSONObject(response);
            String token = obj.getString("token");
            long expires_in = obj.getLong("expires_in");
            UserSession.getInstance().saveToken(token, expires_in);
            presenter.view.onTokenResult(true);
        } catch (JSONException ex) {
            LoadingDialogUtils.dismissLoading();
            presenter.view.onTokenResult(false);
        }
    }
}
