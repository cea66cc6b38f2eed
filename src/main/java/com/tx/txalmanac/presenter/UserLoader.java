/*
 * Looks up a locally stored user with the given user's name, then hands both the found user and
 * the given one to the view's showUserPair.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.utils.AlmanacDbHelper;

class UserLoader implements AsyncCallback {
    final UserManagePresenter presenter;
    final User user;

    UserLoader(UserManagePresenter presenter, User user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public Object doInBackground(Object data) {
        return findUser((Integer) data);
    }

    @Override
    public void onPostExecute(Object data) {
        notifyUserLoaded((User)data);
    }

    public User findUser(Integer data) {
        // The uid 0 row wins; only when none exists is the uid saved as lastLoginUserUid tried, so
        // the result is null when neither uid has a row with that name.
        User user = AlmanacDbHelper.getUserByNameAndUid(this.user.getUsername(), 0);
        if (user == null) {
            int uid = PreferenceHelper.getInstance().getInt("lastLoginUserUid");
            user = AlmanacDbHelper.getUserByNameAndUid(this.user.getUsername(), uid);
        }
        return user;
    }

    public void notifyUserLoaded(User user) {
        presenter.view.showUserPair(user, this.user);
    }
}
