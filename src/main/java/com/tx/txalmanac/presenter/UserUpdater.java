/*
 * Applies edited user fields to the local store by id, then passes the resulting user to the
 * view's deleteUser.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.HashMap;
import java.util.Map;

class UserUpdater implements AsyncCallback {
    final UserManagePresenter presenter;
    final User user;

    UserUpdater(UserManagePresenter presenter, User user) {
        this.presenter = presenter;
        this.user = user;
    }

    @Override
    public Object doInBackground(Object data) {
        return updateLocalUser((Integer) data);
    }

    @Override
    public void onPostExecute(Object data) {
        notifyUserUpdated((User) data);
    }

    public User updateLocalUser(Integer data) {
        User user = AlmanacDbHelper.getUserById(this.user.getId());
        // When a row with this id exists, its loaded copy gets the new values and only the five
        // named columns are written by id; homeplace and domicile pass through String.valueOf, so
        // a null there becomes the text null, while username is stored as given.
        if (user != null) {
            user.setUsername(this.user.getUsername());
            user.setGender(this.user.getGender());
            user.setTime(this.user.getTime());
            user.setHomeplace(this.user.getHomeplace());
            user.setDomicile(this.user.getDomicile());
            Map<String, String> maps = new HashMap<>();
            maps.put("username", this.user.getUsername());
            maps.put("gender", String.valueOf(this.user.getGender()));
            maps.put("time", String.valueOf(this.user.getTime()));
            maps.put("homeplace", String.valueOf(this.user.getHomeplace()));
            maps.put("domicile", String.valueOf(this.user.getDomicile()));
            AlmanacDbHelper.updateUserFieldsById(this.user.getId(), maps);
        }else {
            // With no row for the id, the given user is written whole through updateUser and
            // becomes the result.
            AlmanacDbHelper.updateUser(this.user);
            user = this.user;
        }
        return user;
    }

    public void notifyUserUpdated(User user) {
        presenter.view.deleteUser(user);
    }
}
