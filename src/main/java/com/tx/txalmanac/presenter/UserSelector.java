/*
 * Marks the given user as selected in the local store after resetting the selection, then passes
 * whatever saveUser returns to the view's updateUser.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.utils.AlmanacDbHelper;

class UserSelector implements AsyncCallback {
    final UserManagePresenter presenter;
    final User user;

    UserSelector(UserManagePresenter presenter, User user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public Object doInBackground(Object data) {
        return selectLocalUser((Integer) data);
    }

    @Override
    public void onPostExecute(Object data) {
        notifyUserSelected((User)data);
    }

    public User selectLocalUser(Integer data) {
        // The reset comes before the save so the saved flag stands; note that the given User
        // object itself is changed.
        AlmanacDbHelper.resetSelectedUsers();
        user.setSelected(true);
        return AlmanacDbHelper.saveUser(user);
    }

    public void notifyUserSelected(User user) {
        presenter.view.updateUser(user);
    }
}
