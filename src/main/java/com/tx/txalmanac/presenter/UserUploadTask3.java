/*
 * Saves the server's reply to a user merge, then tells the view whether the sync finished. The
 * reply is read as a JSON object that maps each key to a server user id. For each pair, the local
 * rows keyed by that key, under both the logged-in uid and uid 0, get that uid, the server id and
 * extra 1.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserUploadTask3 implements AsyncCallback {
    final UserUploadCallback3 callback;
    final String response;
    /**
     * Volatile so that a value written where saveServerUsers runs is seen where notifyUploaded
     * runs.
     */
    private volatile boolean saveFailed;

    UserUploadTask3(UserUploadCallback3 callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public Object doInBackground(Object data) {
        return saveServerUsers((Integer) data);
    }

    @Override
    public void onPostExecute(Object data) {
        notifyUploaded((User) data);
    }

    public User saveServerUsers(Integer data) {
        try {
            JSONObject users = new JSONObject(response);
            // names() is null for an empty object, which leaves nothing to save.
            JSONArray uids = users.names();
            for (int i = 0; uids != null && i < uids.length(); i++) {
                String oldUid = uids.getString(i);
                // getString turns a numeric value into its text, so a reply of {"7":1203} gives
                // oldUid 7 and newUid 1203.
                String newUid = users.getString(oldUid);
                Map<String, String> updateFields = new HashMap<>();
                LogUtils.log("dh", "上传user列表成功 保存到本地 uid：" + callback.loader.userData.getUid());
                updateFields.put("uid", String.valueOf(callback.loader.userData.getUid()));
                updateFields.put("serverUserId", newUid);
                updateFields.put("extra", "1");
                AlmanacDbHelper.updateUserFields(oldUid, callback.loader.userData.getUid(), updateFields);
                // Both uids are updated because a key may name a row stored offline under uid 0 or
                // one already under the logged-in uid; either way the row ends up with the
                // logged-in uid.
                AlmanacDbHelper.updateUserFields(oldUid, 0, updateFields);
            }

        } catch (JSONException e) {
            saveFailed = true;
            e.printStackTrace();
        } catch (Exception e){
            saveFailed = true;
            e.printStackTrace();
        }
        // A failure stops the loop, and the view then hears onSyncError instead of onUploadSuccess.
        return null;
    }

    public void notifyUploaded(User user) {
        if (saveFailed) {
            callback.loader.presenter.view.onSyncError(-1, "merge reply not saved");
            return;
        }
        callback.loader.presenter.view.onUploadSuccess();
    }
}
