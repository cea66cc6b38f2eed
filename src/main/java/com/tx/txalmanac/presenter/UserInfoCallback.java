/*
 * Turns the getUserInfo response into a UserData with Gson and adds the token and expiry already
 * stored in UserSession. It records the user's uid as lastLoginUserUid in preferences and then
 * shows the user. A failed request goes to showUserInfoError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.PreferenceHelper;
import com.google.gson.Gson;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;

class UserInfoCallback implements RequestCallback<String>
{

    final LoginPresenter owner;


    UserInfoCallback(LoginPresenter loginPresenter)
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
        owner.view.showUserInfoError(errorCode, msg);
    }

    @Override
    public void onSuccess(String s)
    {
        UserData userData = new Gson().fromJson(s, UserData.class);
        String token = UserSession.getInstance().getToken();
        long expiresin = UserSession.getInstance().getExpiresIn();
        // The token and expiry come from UserSession, not from this response, so they are whatever
        // the session held when the response arrived.
        userData.setToken(token);
        userData.setExpires_in(expiresin);
        //登录成功记录上一次登录用户的uid
        PreferenceHelper.getInstance().put("lastLoginUserUid", userData.getUid());
        owner.view.showUserData(userData);
    }
}
