package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.tx.loginmodule.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class LoginTokenCallback4 implements RequestCallback<String> {
    final LoginPresenter4 presenter;

    LoginTokenCallback4(LoginPresenter4 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStart() {

    }

    /**
     * Failures go to showLoginError.
     */
    @Override
    public void onError(int code, String error) {
        presenter.view.showLoginError(code, error);
    }

    @Override
    public void onSuccess(String response) {
        // Both "token" and "expires_in" must be present. Otherwise JSONException skips saving the
        // token and the success call, and the view hears a login error.
        try {
            JSONObject jsonObject = new JSONObject(response);
            String token = jsonObject.getString("token");
            long expiredTime = jsonObject.getLong("expires_in");
            UserSession.getInstance().saveToken(token, expiredTime);
            presenter.view.onLoginSuccess();
        } catch (JSONException e) {
            e.printStackTrace();
            presenter.view.showLoginError(-1, e.getMessage());
        }
    }

}
