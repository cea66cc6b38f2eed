/*
 * Drives login in steps that the view starts: requestToken checks the session through
 * verifyLoginToken, login fetches user info, and uploadUsers and uploadAlarms merge local users
 * and alarms with the server. Network subscriptions are kept with addSubscription, and the handler
 * is handed to the alarm parse.
 */
package com.tx.txalmanac.presenter;

import android.os.Handler;

import com.dh.commonlibrary.mvp.BasePresenter;
import com.dh.commonutilslib.ThreadUtils;
import com.tx.loginmodule.api.LoginApi;
import com.tx.loginmodule.bean.UserData;
import com.tx.txalmanac.net.AlmanacApi;

import rx.Subscription;

public class LoginPresenter3 extends BasePresenter<LoginView3> implements LoginPresenterContract {

    /**
     * Built with the Looper of the thread that creates the presenter; AlarmUploadTask3 passes it to
     * AlarmJsonParser.
     */
    Handler handler = new Handler();

    /**
     * 登录获取token
     */
    public void requestToken(String uid_session) {
        Subscription subscription = AlmanacApi.verifyLoginToken(uid_session, new LoginTokenCallback(this));
        addSubscription(subscription);
    }

    /**
     * 登录
     */
    public void login(boolean autoLogin) {
        // Call this after requestToken has succeeded, because LoginDataParser copies the token
        // that step saved in UserSession.
        Subscription subscription = LoginApi.getUserInfo(25, new LoginCallback3(this, autoLogin));
        addSubscription(subscription);
    }

    public void uploadUsers(UserData userData) {
        ThreadUtils.execute(new UserUploadLoader(this, userData));
    }

    public void uploadAlarms() {
        ThreadUtils.execute(new AlarmLoader(this));
    }
}
