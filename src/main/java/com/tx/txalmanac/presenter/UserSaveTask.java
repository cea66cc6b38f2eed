/*
 * Stores a newly registered user locally under the current user's uid, using the server's reply as
 * the user's server id. It clears the stored selection, marks this user selected, saves it and
 * passes it to showUser.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.utils.AlmanacDbHelper;

class UserSaveTask implements AsyncCallback {
    final UserSaveCallback callback;
    final String response;

    UserSaveTask(UserSaveCallback callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public Object doInBackground(Object data) {
        return saveNewUser((Integer) data);
    }

    @Override
    public void onPostExecute(Object data) {
        notifyUserSaved((User) data);
    }

    public User saveNewUser(Integer data) {
        User user = new User();
        user.setCreateTime(System.currentTimeMillis());
        // The reply must be a decimal integer, such as 42; any other text makes Integer.valueOf
        // throw NumberFormatException.
        user.setServerUserId(Integer.valueOf(response));
        user.setUid(UserSession.getInstance().getCurrentUser().getUid());
        user.setUsername(callback.username);
        user.setGender(callback.gender);
        user.setTime(DateNames.parseTime(callback.time, "yyyy-MM-dd HH:mm"));
        user.setHomeplace(callback.homeplace);
        user.setDomicile(callback.domicile);
        // The selection is reset before this user is marked and saved, so the reset cannot clear
        // the new user's flag.
        AlmanacDbHelper.resetSelectedUsers();
        user.setSelected(true);
        AlmanacDbHelper.saveUser(user);
        return user;
    }

    public void notifyUserSaved(User user) {
        callback.presenter.view.showUser(user);
    }
}
