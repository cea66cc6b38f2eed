/*
 * Network callback for the user-info request made by login. An error goes to the view's
 * onUploadError, and a successful reply is handed to a LoginDataParser run through ThreadUtils,
 * which carries the autoLogin flag on to the view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.NetCallback;
import com.dh.commonutilslib.ThreadUtils;

class LoginCallback3 implements NetCallback<String> {
    final LoginPresenter3 presenter;
    final boolean autoLogin;

    LoginCallback3(LoginPresenter3 presenter, boolean autoLogin) {
        this.presenter = presenter;
        this.autoLogin = autoLogin;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        presenter.view.onUploadError(errorCode,errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        ThreadUtils.execute(new LoginDataParser(this, response));
    }
}
