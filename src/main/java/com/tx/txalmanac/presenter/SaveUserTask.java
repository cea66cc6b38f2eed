/*
 * Saves the given UserData to UserSession on a background thread and then passes the same object
 * to showSyncedUser. LoginPresenter.saveUser starts it through ThreadUtils.execute.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;

class SaveUserTask implements AsyncCallback<UserData,Integer> {

    final LoginPresenter owner;
    final UserData userData;

    SaveUserTask(LoginPresenter loginPresenter,UserData userData)
    {
        this.owner = loginPresenter;
        this.userData = userData;
    }


    @Override
    public UserData doInBackground(Integer unused) {

        UserSession.getInstance().saveUser(userData);
        // Returning the input makes it the argument that onPostExecute receives.
        return userData;
    }

    @Override
    public void onPostExecute(UserData user) {
        owner.view.showSyncedUser(user);
    }
}
