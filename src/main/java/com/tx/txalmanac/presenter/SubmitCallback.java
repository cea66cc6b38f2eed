/*
 * Forwards the result of a user edit request to the view. On success the view receives the same
 * map that was submitted, and the response string is ignored.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.NetCallback;

import java.util.Map;

class SubmitCallback implements NetCallback<String> {
    final Map<String, Object> map;
    final SubmitPresenter submitPresenter;

    SubmitCallback(SubmitPresenter submitPresenter, Map<String, Object> map) {
        this.submitPresenter = submitPresenter;
        this.map = map;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int i, String str) {
        this.submitPresenter.view.showSubmitError(i, str);
    }

    @Override
    public void onSuccess(String str) {
        this.submitPresenter.view.showSubmitResult(this.map);
    }

}
