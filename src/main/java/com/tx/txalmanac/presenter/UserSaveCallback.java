/*
 * Handles the reply to a new-user request and keeps the entered fields so UserSaveTask can store
 * the user locally. A request error or a refused reply becomes showUserError.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.NetCallback;
import com.dh.commonutilslib.ThreadUtils;

class UserSaveCallback implements NetCallback<String> {
    final UserManagePresenter presenter;
    final String username;
    final int gender;
    final String time;
    final String homeplace;
    final String domicile;

    UserSaveCallback(UserManagePresenter presenter, String username, int gender, String time, String homeplace, String domicile) {
        this.presenter = presenter;
        this.username = username;
        this.gender = gender;
        this.time = time;
        this.homeplace = homeplace;
        this.domicile = domicile;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        presenter.view.showUserError(errorCode,errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Only the exact text false counts as a refusal. String.valueOf turns a null reply
            // into the text null, which passes on like any other reply, and UserSaveTask reads
            // that reply as the new server id.
            if ("false".equals(String.valueOf(response))) {
                presenter.view.showUserError(-1,"用户保存失败");
            } else {
                ThreadUtils.execute(new UserSaveTask(this, response));
            }
        } catch (Exception e) {
            presenter.view.showUserError(-1,"用户保存失败");
        }
    }
}
