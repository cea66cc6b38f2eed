/*
 * Receives the result of the alarm merge request that AlarmUploadTask starts. An error goes
 * straight to the login view. A successful response body is handed to an AlarmUploadWorker, which
 * runs on a background thread.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.ThreadUtils;

import java.util.List;

class AlarmUploadCallback  implements RequestCallback<String> {

    final AlarmUploadTask owner;
    /**
     * These are the alarms that were sent in the merge request. The worker cancels each of them
     * before it rebuilds alarms from the response.
     */
    final List alarms;

    AlarmUploadCallback(AlarmUploadTask alarmUploadTask, List list)
    {
        owner = alarmUploadTask;
        alarms = list;
    }

    @Override
    public void onStart()
    {
    }

    @Override
    public void onError(int errorCode, String msg)
    {
        owner.owner.view.showSyncError(errorCode, msg);
    }

    @Override
    public void onSuccess(String s)
    {
        ThreadUtils.execute(new AlarmUploadWorker(this, s));
    }
}
