/*
 * Turns the user-info JSON into a UserData and completes it with the token and expiry already held
 * in UserSession. It then stores the user and reports onLoginSuccess, passing the autoLogin flag
 * from the LoginCallback3 that created this parser.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.google.gson.Gson;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;

class LoginDataParser implements AsyncCallback {
    final LoginCallback3 callback;
    final String json;

    LoginDataParser(LoginCallback3 callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    @Override
    public Object doInBackground(Object data) {
        return parseUserData((Integer) data);
    }

    @Override
    public void onPostExecute(Object data) {
        notifyLoginSuccess((UserData) data);
    }

    public com.tx.loginmodule.bean.UserData parseUserData(Integer data) {
        Gson gson = new Gson();
        UserData userData = gson.fromJson(json, com.tx.loginmodule.bean.UserData.class);
        String token = UserSession.getInstance().getToken();
        long expires_in = UserSession.getInstance().getExpiresIn();
        // Token and expiry are overwritten with the session's values, the ones LoginTokenCallback
        // saved, before the user is stored.
        userData.setToken(token);
        userData.setExpires_in(expires_in);
        // Remembers this uid under lastLoginUserUid, which UserLoader reads as its fallback uid.
        PreferenceHelper.getInstance().putInt("lastLoginUserUid", userData.getUid());
        UserSession.getInstance().saveUser(userData);

        return userData;
    }

    public void notifyLoginSuccess(UserData data) {
        callback.presenter.view.onLoginSuccess(data, callback.autoLogin);
    }
}
