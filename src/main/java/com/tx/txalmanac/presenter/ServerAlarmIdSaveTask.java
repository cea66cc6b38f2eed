/*
 * Runs after the server accepts a new alarm. It records the returned server id and the current
 * user's uid on the alarm, saves the non-null attachments, and inserts the alarm into the local
 * database. It then reports onAlarmSaved with the parent's edit flag.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.ArrayList;
import java.util.List;

class ServerAlarmIdSaveTask implements AsyncCallback {

    final ServerAlarmSaveCallback callbackParent;
    final String serverId;

    ServerAlarmIdSaveTask(ServerAlarmSaveCallback serverAlarmSaveCallback, String data) {
        this.callbackParent=serverAlarmSaveCallback;
        this.serverId=data;
    }

    @Override
    public Object doInBackground(Object object) {
        return saveServerIdToDb((Integer)object);
    }

    @Override
    public void onPostExecute(Object object) {
        notifySaved((AlarmBean)object);
    }

    public AlarmBean saveServerIdToDb(final Integer unused){
        // The reply body is parsed as the numeric server id, so a body of "42" sets id 42.
        callbackParent.alarm.setServerAlarmId(Integer.valueOf(serverId));
        callbackParent.alarm.setUid(UserSession.getInstance().getCurrentUser().getUid());
        List<FileAddBean> list = new ArrayList<>();
        // Unlike the edit path, the files are saved without being linked to an alarm id.
        for (FileAddBean addBean: callbackParent.files){
            if (addBean!=null){
                AlmanacDbHelper.saveFileAdd(addBean);
                list.add(addBean);
            }
        }
        callbackParent.alarm.setList(list);
        AlmanacDbHelper.saveAlarm(callbackParent.alarm);
        return callbackParent.alarm;
    }

    public void notifySaved(AlarmBean alarmBean){
        callbackParent.presenter.view.onAlarmSaved(alarmBean, callbackParent.isEdit);
    }
}
