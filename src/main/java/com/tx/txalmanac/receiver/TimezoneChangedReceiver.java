/*
 * Asks DaemonService, with command 2, to resync alarms after a time zone change, using a
 * foreground start on Android 8.0 and later.
 */
package com.tx.txalmanac.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dh.commonutilslib.AppInfoUtils;
import com.tx.txalmanac.service.DaemonService;

/**
 * <p>Description:时区改变广播</p>
 */
public class TimezoneChangedReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        Intent timezoneIntent = new Intent(context, DaemonService.class);
        // DaemonService handles command 2 the same way as the boot command 1: both resync the
        // alarms.
        timezoneIntent.putExtra("command",2);
        if (AppInfoUtils.isOreoOrLater()) {
            //android 8.0 以上需要显式调用 该方法
            timezoneIntent.putExtra("isStartForeground", true);
            context.startForegroundService(timezoneIntent);
        } else {
            context.startService(timezoneIntent);
        }
    }
}
