/*
 * Turns a network reply into one of two outcomes: an error on the loader's presenter view, or a
 * background AlarmUploadTask3 that rebuilds the local alarms from the body. The loader is kept so
 * that task can reach the presenter's handler and view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.NetCallback;
import com.dh.commonutilslib.ThreadUtils;

/**
 * Handles the reply to mergeAlarms.
 */
class AlarmUploadCallback3 implements NetCallback<String> {
    final AlarmLoader loader;

    AlarmUploadCallback3(AlarmLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // On error only the view is told, and no local alarm is deleted.
        loader.presenter.view.onAlarmError(errorCode,errorMessage);
    }

    @Override
    public void onSuccess(String response) {
        // Rebuilding local alarms runs off the main thread.
        ThreadUtils.execute(new AlarmUploadTask3(this, response));
    }
}
