/*
 * Callbacks that LoginPresenter3 and its helpers raise at each login step: token check, login,
 * user sync and upload, and alarm merge, each in success and error forms.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.loginmodule.bean.UserData;

public interface LoginView3 extends MvpView {
    void onTokenResult(boolean result);

    void onLoginSuccess(UserData data, boolean autoLogin);

    void onLoginError(int code, String message);

    void onSyncError(int code, String message);

    void onUploadError(int code, String message);

    void onUploadSuccess();

    void onAlarmError(int code, String message);

    void onAlarmSuccess();

}
