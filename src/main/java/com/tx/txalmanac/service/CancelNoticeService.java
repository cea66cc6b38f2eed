package com.tx.txalmanac.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.updrv.po.lifecalendar.R;

/**
 * Started by KeepAliveManager on Android 4.3 to 7.1 after DaemonService went foreground with
 * notification 100: it takes the foreground with the same id, then leaves it with the
 * notification removed, so the daemon keeps its priority without a visible notice.
 */
public class CancelNoticeService extends Service {

    private static final int NOTICE_ID = 100;
    private static final long STOP_DELAY_MS = 1000;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            startForeground(NOTICE_ID, builder.build());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopForeground(true);
                    stopSelf();
                }
            }, STOP_DELAY_MS);
        } else {
            stopSelf();
        }
        return START_NOT_STICKY;
    }
}
