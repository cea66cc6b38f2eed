/*
 * Saves an alarm and its attachments to the local database without contacting the server. Non-null
 * attachments are stored one by one and set as the alarm's list. The alarm is then updated or
 * inserted depending on the edit flag, and the view receives onAlarmSaved with that same flag.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.FileAddBean;
import com.tx.txalmanac.utils.AlmanacDbHelper;

import java.util.ArrayList;
import java.util.List;

class LocalAlarmSaveTask implements AsyncCallback {

    final List<FileAddBean> files;
    /**
     * Holds the edit flag; true means an existing row is updated rather than a new one inserted.
     */
    final boolean notifyOnSave;
    final AlarmBean alarm;
    final AlarmSavePresenter presenter;

    LocalAlarmSaveTask(AlarmSavePresenter presenter,List<FileAddBean> fileAddRequests, boolean isAlarmEdit, AlarmBean alarmBean) {
        this.presenter=presenter;
        this.files=fileAddRequests;
        this.notifyOnSave=isAlarmEdit;
        this.alarm=alarmBean;
    }

    @Override
    public Object doInBackground(Object object) {
       return saveFilesToLocal((Integer)object);
    }

    @Override
    public void onPostExecute(Object object) {
        onSaved((AlarmBean)object);
    }

    public AlarmBean saveFilesToLocal(final Integer unused){
        List<FileAddBean> list = new ArrayList<>();
        for (FileAddBean addBean:files){
            if (addBean!=null){
                // Files are linked to the alarm's id before being stored only when editing.
                if (notifyOnSave){
                    addBean.setAlarmbean_id(alarm.getId());
                }
                AlmanacDbHelper.saveFileAdd(addBean);
                list.add(addBean);
            }
        }
       // Null entries are dropped, so the alarm's list may be shorter than the input.
       alarm.setList(list);
       if (notifyOnSave){
           AlmanacDbHelper.updateAlarm(alarm,alarm.getId());
       }else{
           AlmanacDbHelper.saveAlarm(alarm);
       }
       return alarm;
    }

    public void onSaved(AlarmBean alarmBean){
        presenter.view.onAlarmSaved(alarmBean,notifyOnSave);
    }
}
