/*
 * Handles the authorizeLogin response from LoginPresenter.register. A successful body must hold
 * token and expires_in; both are saved to UserSession, and then the view gets
 * showRetryPrompt(false, ...) with the account and password. Error code -3 gets
 * showRetryPrompt(true, ...). Any other error, or a body that cannot be parsed, goes to
 * showNetworkError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.tx.loginmodule.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback implements RequestCallback<String> {

    final LoginPresenter owner;
    final String account;
    final String password;

    RegisterCallback(LoginPresenter loginPresenter, String account, String password)
    {
        owner = loginPresenter;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onError(int errorCode, String msg)
    {
        // -3 is the only error code answered with showRetryPrompt(true), which passes along the
        // stored account and password.
        if(errorCode == -3)
        {
            owner.view.showRetryPrompt(true, this.account, this.password);
            return;
        } else
        {
            owner.view.showNetworkError(errorCode, msg);
            return;
        }
    }

    @Override
    public void onSuccess(String s)
    {
        //授权登录成功，保存token
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            String token = jsonobject.getString("token");
            long expiresin = jsonobject.getLong("expires_in");
            UserSession.getInstance().saveToken(token, expiresin);
            owner.view.showRetryPrompt(false, this.account, this.password);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            // -1 marks a local parse failure rather than a code reported by the request.
            owner.view.showNetworkError(-1, jsonexception.getMessage());
        }
    }
}
