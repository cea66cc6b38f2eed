/*
 * Handles the verification code request from loginByPhone. A failure goes to showLoginError. Any
 * success calls onLoginSuccess without reading the response body.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;

class LoginCallback implements RequestCallback<String> {

    final LoginPresenter owner;
    LoginCallback(LoginPresenter loginPresenter)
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
        owner.view.showLoginError(errorCode, msg);
    }

    @Override
    public void onSuccess(String s)
    {
        owner.view.onLoginSuccess();
    }
}
