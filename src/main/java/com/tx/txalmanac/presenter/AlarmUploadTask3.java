package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.utils.AlarmJsonParser;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AlarmUploadTask3 implements AsyncCallback<Object, Integer> {
    final AlarmUploadCallback3 callback;
    final String response;

    AlarmUploadTask3(AlarmUploadCallback3 callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public Object doInBackground(Integer data) {
        int uid = UserSession.getInstance().getCurrentUser().getUid();
        // Both uids' alarms are deleted before parsing, so the reply becomes the only local copy;
        // a malformed reply leaves none.
        AlmanacDbHelper.deleteAlarmsByUid(uid);
        AlmanacDbHelper.deleteAlarmsByUid(0);
        try {
            JSONArray array = new JSONArray(this.response);
            for (int i = 0; i < array.length(); i++) {
                // A non-object element throws and ends the loop.
                JSONObject jsonObject = array.getJSONObject(i);
                AlarmJsonParser.parse(jsonObject, callback.loader.presenter.handler);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * onAlarmSuccess is sent even after a parse failure.
     */
    @Override
    public void onPostExecute(Object data) {
        ((LoginView3)callback.loader.presenter.view).onAlarmSuccess();
    }
}
