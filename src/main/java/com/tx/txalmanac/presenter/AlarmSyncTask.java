/*
 * Applies a successful alarm sync response off the main thread. The response is parsed into JSON
 * items first. Then each sent alarm is cancelled, stored alarms for the current user's uid and for
 * uid 0 are deleted, and the items go to the parser with the presenter's handler. Finally the view
 * is told the alarms were saved.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.MyApplication;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.AlarmHelper;
import com.tx.txalmanac.utils.AlarmJsonParser;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class AlarmSyncTask implements AsyncCallback<Object, Integer> {
    final AlarmSyncCallback callback;
    final String response;

    AlarmSyncTask(AlarmSyncCallback alarmSyncCallback, String str) {
        this.callback = alarmSyncCallback;
        this.response = str;
    }

    @Override
    public Object doInBackground(Integer num) {
        try {
            // Parsing comes before any cancel or delete, so if readItems throws, the catch blocks
            // skip every later step and scheduled alarms and stored rows stay as they were.
            JSONObject[] items = AlarmJsonParser.readItems(this.response);
            for (AlarmBean alarm : (List<AlarmBean>) this.callback.alarms) {
                AlarmHelper.cancelAlarm(MyApplication.getContext(), alarm);
            }
            AlmanacDbHelper.deleteAlarmsByUid(UserSession.getInstance().getCurrentUser().getUid());
            // Rows stored under uid 0 are removed as well as the current user's rows, so both sets
            // are replaced by what parseAll writes.
            AlmanacDbHelper.deleteAlarmsByUid(0);
            AlarmJsonParser.parseAll(items, this.callback.presenter.handler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
        }
        // Null is returned on every path, including after a caught exception, so the result says
        // nothing about whether the sync was applied.
        return null;
    }

    @Override
    public void onPostExecute(Object obj) {
        this.callback.presenter.view.onAlarmSaved();
    }
}
