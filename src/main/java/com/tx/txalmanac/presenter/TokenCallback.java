/*
 * Handles the loginByMobile response from LoginPresenter.loginByPassword. It stores the returned
 * token and its expiry in UserSession and then calls onTokenSaved. A failed request, or a body
 * that cannot be parsed, goes to showTokenError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.tx.loginmodule.session.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

class TokenCallback implements RequestCallback<String>
{

    final LoginPresenter owner;


    TokenCallback(LoginPresenter loginPresenter)
    {
        owner = loginPresenter;
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onError(int errorCode, String msg)
    {
        owner.view.showTokenError(errorCode, msg);
    }

    @Override
    public void onSuccess(String s)
    {
        //登录成功保存token
        try
        {
            // token and expires_in are both required. If either is missing, nothing is saved and
            // the view is told of the error.
            JSONObject jsonobject = new JSONObject(s);
            String token = jsonobject.getString("token");
            long expiresin = jsonobject.getLong("expires_in");

            UserSession.getInstance().saveToken(token, expiresin);
            owner.view.onTokenSaved();
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            // -1 separates a local parse failure from the error codes that the request itself
            // reports.
            owner.view.showTokenError(-1, jsonexception.getMessage());
        }
    }

}
