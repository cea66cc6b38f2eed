/*
 * Starts DaemonService with command 1 for every broadcast it receives, except a package-replaced
 * broadcast for another app. Android 8.0 and later use a foreground start.
 */
package com.tx.txalmanac.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dh.commonutilslib.AppInfoUtils;
import com.tx.txalmanac.service.DaemonService;

public class DeviceBootReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        // Package-replaced is sent for every app; the data URI's scheme-specific part holds the
        // package name, so only this app's own update goes on.
        if(Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())){
            String pkg = intent.getData().getSchemeSpecificPart();
            if (!context.getPackageName().equals(pkg)) {
                return;
            }
        }

        Intent bootIntent = new Intent(context, DaemonService.class);
        bootIntent.putExtra("command",1);
        if (AppInfoUtils.isOreoOrLater()) {
            //android 8.0 以上需要显式调用 该方法
            bootIntent.putExtra("isStartForeground", true);
            context.startForegroundService(bootIntent);
        } else {
            context.startService(bootIntent);
        }
    }
}
