/*
 * Runs after a successful alarm merge and replaces the local alarms with the server's copy, off
 * the main thread. It then tells the login view that the sync is done. The response is parsed
 * first, so a body that readItems rejects throws before any alarm is cancelled or any row is
 * deleted.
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

class AlarmUploadWorker implements AsyncCallback<Object,Integer> {


    final AlarmUploadCallback owner;
    final String responseJson;


    AlarmUploadWorker(AlarmUploadCallback alarmUploadCallback, String json)
    {
        responseJson = json;
        owner = alarmUploadCallback;
    }

    @Override
    public Object doInBackground(Integer unused) {

        try
        {
            JSONObject[] items = AlarmJsonParser.readItems(responseJson);
            //取消本地闹钟并清空本地记录，再用服务器返回的数据重建
            for(AlarmBean alarmBean:(List<AlarmBean>)owner.alarms){
                AlarmHelper.cancelAlarm(MyApplication.getContext(), alarmBean);
            }
            AlmanacDbHelper.deleteAlarmsByUid(UserSession.getInstance().getCurrentUser().getUid());
            AlmanacDbHelper.deleteAlarmsByUid(0);
            // Alarms are rebuilt through the Handler held by LoginPresenter. That Handler is bound
            // to the thread the presenter was created on.
            AlarmJsonParser.parseAll(items, owner.owner.owner.handler);
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        catch(Exception exception) { }
        // Exceptions are caught here, so doInBackground returns normally whether or not the
        // rebuild succeeded.
        return null;
    }

    @Override
    public void onPostExecute(Object user) {
        owner.owner.owner.view.onAlarmSynced();

    }
}
