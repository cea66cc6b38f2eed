/*
 * Applies the mergeUserData response to the local user table. The body is read as a JSON object
 * that maps each login name to a server user id. For each entry, rows under the current uid and
 * under uid 0 get uid set to the current uid, the server id, and extra set to 1. The view is then
 * told onNothingToSync.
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

class UserUploadWorker implements AsyncCallback<User, Integer> {

    final UserUploadCallback owner;
    final String responseJson;

    UserUploadWorker(UserUploadCallback userUploadCallback, String json)
    {
        responseJson = json;
        owner = userUploadCallback;
    }

    @Override
    public User doInBackground(Integer unused)
    {
        try
        {
            JSONObject jsonobject = new JSONObject(responseJson);
            JSONArray jsonarray = jsonobject.names();
            for(int i = 0; i < jsonarray.length(); i++)
            {
                String loginName = jsonarray.getString(i);
                String serverUserId = jsonobject.getString(loginName);
                // A new map is built for each entry because serverUserId differs for each login
                // name.
                Map<String, String> map = new HashMap<String, String>();
                LogUtils.log("dh", "上传user列表成功 保存到本地 uid："+owner.owner.userData.getUid());
                map.put("uid", String.valueOf(owner.owner.userData.getUid()));
                map.put("serverUserId", serverUserId);
                map.put("extra", "1");
                AlmanacDbHelper.updateUserFields(loginName, owner.owner.userData.getUid(), map);
                // The same map is applied to rows under uid 0, and it sets their uid field to the
                // logged-in uid as well.
                AlmanacDbHelper.updateUserFields(loginName, 0, map);
            }
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        catch(Exception exception) { }
        return null;
    }

    @Override
    public void onPostExecute(User user)
    {
        owner.owner.owner.view.onNothingToSync();

    }
}
