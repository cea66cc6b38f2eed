/*
 * Receives the outcome of an alarm sync request. On error it returns the code and message,
 * together with the alarms and mode that were sent, to the presenter's view. On success it moves
 * work on the response string to an AlarmSyncTask on a background thread.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.NetCallback;
import com.dh.commonutilslib.ThreadUtils;

import java.util.List;

class AlarmSyncCallback implements NetCallback<String> {
    final AlarmPresenter presenter;
    /**
     * Raw list of the alarms that were sent; AlarmSyncTask casts it to List<AlarmBean> when
     * cancelling them.
     */
    final List alarms;
    final int mode;

    AlarmSyncCallback(AlarmPresenter alarmPresenter, List list, int i) {
        this.presenter = alarmPresenter;
        this.alarms = list;
        this.mode = i;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(int i, String str) {
        this.presenter.view.showAlarmResult(i, str, this.alarms, this.mode);
    }

    @Override
    public void onSuccess(String str) {
        ThreadUtils.execute(new AlarmSyncTask(this, str));
    }
}
