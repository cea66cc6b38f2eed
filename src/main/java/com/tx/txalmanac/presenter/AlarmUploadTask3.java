package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.utils.AlarmJsonParser;
import com.tx.txalmanac.utils.AlmanacDbHelper;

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
        try {
            // A non-object element throws here, before anything is deleted.
            JSONObject[] objects = AlarmJsonParser.readItems(this.response);
            // Both uids' alarms are deleted once the reply has been read, so the reply becomes the only local copy.
            AlmanacDbHelper.deleteAlarmsByUid(uid);
            AlmanacDbHelper.deleteAlarmsByUid(0);
            AlarmJsonParser.parseAll(objects, callback.loader.presenter.handler);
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
        callback.loader.presenter.view.onAlarmSuccess();
    }
}
