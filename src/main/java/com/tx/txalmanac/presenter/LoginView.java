/*
 * Receives every outcome that LoginPresenter and its callbacks produce. These are an error method
 * for each stage (login, token, user info, upload, sync, network) and the success signals for each
 * stage.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.loginmodule.bean.UserData;

public interface LoginView extends MvpView {

    public void showLoginError(int code,String msg);

    public void showUserData(UserData userData);

    public void showRetryPrompt(boolean needRetry,String account,String password);
    public void showNetworkError(int code,String msg);
    public void showSyncedUser(UserData userData);

    void showUserInfoError(int code, String msg);

    void showTokenError(int code, String msg);

    void showUploadError(int code, String msg);

    void showSyncError(int code, String msg);

    void onLoginSuccess();

    void onTokenSaved();

    void onNothingToSync();

    void onAlarmSynced();
}
