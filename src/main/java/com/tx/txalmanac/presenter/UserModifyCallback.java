/*
 * Handles the reply to a user edit request. It holds the edited fields and the server id so
 * UserModifyTask can update the local row, and both a request error and a refusal become
 * showUserFailure.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.NetCallback;
import com.dh.commonutilslib.ThreadUtils;

class UserModifyCallback implements NetCallback<String> {
    final UserManagePresenter presenter;
    final String username;
    final int gender;
    final String time;
    final String homeplace;
    final String domicile;
    final int id;

    UserModifyCallback(UserManagePresenter presenter, String username, int gender, String time, String homeplace, String domicile, int id) {
        this.presenter = presenter;
        this.username = username;
        this.gender = gender;
        this.time = time;
        this.homeplace = homeplace;
        this.domicile = domicile;
        this.id = id;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        presenter.view.showUserFailure(errorCode,errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        try {
            // Boolean.valueOf is true only for the text true, in any letter case; any other reply,
            // including null, takes the failure branch with code -1.
            if (Boolean.valueOf(response)) {
                ThreadUtils.execute(new UserModifyTask(this));
            } else {
                presenter.view.showUserFailure(-1,"用户修改失败");
            }
        } catch (Exception e) {
            presenter.view.showUserFailure(-1,"用户修改失败");
        }
    }
}
