/*
 * Runs after the server accepts an edit: it stores the attachments, updates the alarm's existing
 * database row, and reports onAlarmSaved with the parent callback's edit flag. It reads its files,
 * alarm and presenter from the parent ServerAlarmSaveCallback.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.ArrayList;
import java.util.List;

class LocalAlarmUpdateTask implements AsyncCallback{

    final ServerAlarmSaveCallback callbackParent;

    LocalAlarmUpdateTask(ServerAlarmSaveCallback callbackParent) {
        this.callbackParent =callbackParent;
    }

    @Override
    public Object doInBackground(Object object) {
        return updateLocalAlarm((Integer)object);
    }

    @Override
    public void onPostExecute(Object object) {
        notifyEdited((AlarmBean)object);
    }

    public AlarmBean updateLocalAlarm(final Integer unused){
        // With a null file list the alarm keeps whatever list it already holds; otherwise the
        // non-null files are linked to the alarm id, saved, and become its list.
        if (callbackParent.files !=null){
            List<FileAddBean> list = new ArrayList<>();
            for (FileAddBean addBean: callbackParent.files){
                if (addBean!=null){
                    addBean.setAlarmbean_id(callbackParent.alarm.getId());
                    AlmanacDbHelper.saveFileAdd(addBean);
                    list.add(addBean);
                }
            }
            callbackParent.alarm.setList(list);
        }
        // Always an update and never an insert, because this task is started only for edits.
        AlmanacDbHelper.updateAlarm(callbackParent.alarm, callbackParent.alarm.getId());
        return callbackParent.alarm;
    }

    public void notifyEdited(AlarmBean alarmBean){
        callbackParent.presenter.view.onAlarmSaved(alarmBean, callbackParent.isEdit);
    }
}
