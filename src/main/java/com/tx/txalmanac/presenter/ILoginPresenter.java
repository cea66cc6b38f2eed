/*
 * Declares a presenter contract for the login flow, covering sign-in, registration, fetching and
 * saving user data, uploading users and syncing alarms.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.Presenter;
import com.tx.loginmodule.bean.UserData;

public interface ILoginPresenter extends Presenter {
    void loginByPhone(String phone);

    void loginByPassword(String account, String password);

    void register(String account, String password, String verifyCode);

    void fetchUserInfo();

    void saveUser(UserData userData);

    void uploadUsers(UserData data);

    void syncAlarms();
}
