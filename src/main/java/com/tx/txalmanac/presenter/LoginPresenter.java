/*
 * Drives login and account sync for a LoginView. Each network call goes through LoginApi with its
 * own callback object, which holds this presenter to reach the view, and every subscription is
 * kept with addSubscription. Local work runs as tasks through ThreadUtils.execute: saving the
 * user, uploading stored users and syncing alarms. Those tasks also report back through this
 * presenter's view.
 */
package com.tx.txalmanac.presenter;

import android.os.Handler;

import com.dh.commonutilslib.ThreadUtils;
import com.tx.loginmodule.api.LoginApi;
import com.tx.loginmodule.bean.UserData;

import rx.Subscription;

public class LoginPresenter extends BasePresenter<LoginView> implements ILoginPresenter {

    /**
     * The Handler is bound to the thread that creates the presenter. AlarmUploadWorker passes it
     * to AlarmJsonParser.parseAll when it rebuilds alarms.
     */
    Handler handler = new Handler();

    @Override
    public void loginByPhone(String phone) {
        Subscription subscription = LoginApi.sendVerificationCode(32, phone, new LoginCallback(this));
        addSubscription(subscription);
    }

    @Override
    public void loginByPassword(String account,String password) {
        Subscription subscription = LoginApi.loginByMobile(32, password, account, new TokenCallback(this));
        addSubscription(subscription);
    }

    @Override
    public void register(String account,String password,String verifyCode) {
        // The account is not sent in this request. RegisterCallback keeps it with the password and
        // hands both back through showRetryPrompt.
        Subscription subscription = LoginApi.authorizeLogin(32, password, verifyCode, new RegisterCallback(this,account,password));
        addSubscription(subscription);
    }

    @Override
    public void fetchUserInfo() {
        Subscription subscription = LoginApi.getUserInfo(32,new UserInfoCallback(this));
        addSubscription(subscription);
    }

    @Override
    public void saveUser(UserData userData) {
        ThreadUtils.execute(new SaveUserTask(this, userData));
    }

    @Override
    public void uploadUsers(UserData data) {
        ThreadUtils.execute(new UserUploadTask(this,data));
    }

    @Override
    public void syncAlarms() {
        ThreadUtils.execute(new AlarmUploadTask(this));
    }

}
