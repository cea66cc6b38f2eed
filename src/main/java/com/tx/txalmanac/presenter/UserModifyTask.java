/*
 * Writes an accepted edit into the local users table, then reports the edited values and the
 * server id to the view through showUserSaved.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.DateNames;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.HashMap;
import java.util.Map;

class UserModifyTask implements AsyncCallback {
    final UserModifyCallback callback;

    UserModifyTask(UserModifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object data) {
        return modifyLocalUser((Integer) data);
    }

    @Override
    public void onPostExecute(Object data) {
        notifyUserModified((User) data);
    }

    public User modifyLocalUser(Integer data) {
        Map<String, String> maps = new HashMap<>();
        maps.put("username", this.callback.username);
        maps.put("gender", String.valueOf(this.callback.gender));
        // The time string, in yyyy-MM-dd HH:mm form, is turned into a value by DateNames.parseTime
        // and stored as text, like the other fields.
        maps.put("time", String.valueOf(DateNames.parseTime(this.callback.time, "yyyy-MM-dd HH:mm")));
        maps.put("homeplace", this.callback.homeplace);
        maps.put("domicile", this.callback.domicile);
        int uid = UserSession.getInstance().getCurrentUser().getUid();
        AlmanacDbHelper.updateUserFields(this.callback.username, uid, maps);
        // The result is always null; notifyUserModified ignores it and builds the view update from
        // the callback's own fields.
        return null;
    }

    public void notifyUserModified(User user) {
        callback.presenter.view.showUserSaved(callback.id, this.callback.username, this.callback.time, this.callback.gender, this.callback.homeplace, this.callback.domicile);
    }
}
