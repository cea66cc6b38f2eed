/*
 * Writes the confirmed background url into the local database in the background step, then shows
 * the alarm as saved. All its inputs come from the parent BackgroundSaveCallback, whose alarm
 * already carries the new path.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.utils.AlmanacDbHelper;

class BackgroundUpdateTask implements AsyncCallback {

    final BackgroundSaveCallback callbackParent;

    BackgroundUpdateTask(BackgroundSaveCallback backgroundSaveCallback) {
        this.callbackParent=backgroundSaveCallback;
    }

    @Override
    public Object doInBackground(Object object) {
        return updateBackgroundFile((Integer)object);
    }

    @Override
    public void onPostExecute(Object object) {
        notifyBackgroundSaved((AlarmBean)object);
    }

    public AlarmBean updateBackgroundFile(final Integer unused){
        // The parent's path field holds the server url, not a local file.
        AlmanacDbHelper.updateAlarmBg(callbackParent.path,callbackParent.alarm.getId());
        return callbackParent.alarm;
    }

    public void notifyBackgroundSaved(AlarmBean alarmBean){
        callbackParent.presenter.view.showSaved(alarmBean);
    }
}
