/*
 * Carries the load-finished signal from AlmanacManager back to MainActivity. The activity is held
 * weakly, so a queued message does not keep a destroyed activity in memory. Only message 1 acts,
 * by showing the current tab; other codes are ignored.
 */
package com.tx.txalmanac.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class MainHandler extends Handler {
    private WeakReference<MainActivity> activityRef;

    public MainHandler(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                //初始化数据完成，显示数据
                MainActivity activity = activityRef.get();
                // The activity may already have been collected, in which case the message is
                // dropped.
                if (activity != null) {
                    activity.switchToCurrentTab();
                }
                break;
        }
    }
}
