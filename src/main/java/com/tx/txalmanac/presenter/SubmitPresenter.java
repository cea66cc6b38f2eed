/*
 * Submits a map of user fields through LoginApi.editUser with a fixed first argument and registers
 * the request; SubmitCallback reports the result back.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.BasePresenter;
import com.tx.loginmodule.api.LoginApi;

import java.util.Map;

public class SubmitPresenter extends BasePresenter<SubmitView> implements SubmitPresenterContract {
    public void submitMap(final Map<String, Object> map) {
        this.addSubscription(LoginApi.editUser(25, map, new SubmitCallback(this, map)));
    }
}
