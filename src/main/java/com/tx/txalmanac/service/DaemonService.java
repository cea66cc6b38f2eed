/*
 * Background service that registers the screen receiver and, on Lollipop and later, schedules a
 * job. It also shows a foreground notice as soon as it is created. Each start with command 1 or 2,
 * or with no command at all (including a sticky restart with a null intent), resyncs alarms
 * through KeepAliveManager. Any other command value does nothing. On destroy it removes
 * notification 100, cancels the jobs, unregisters the receiver and starts itself again.
 */
package com.tx.txalmanac.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.LogUtils;
import com.tx.txalmanac.utils.AliveJobManager;
import com.tx.txalmanac.utils.KeepAliveManager;

/**
 * <p>Description:守护式Service</p>
 */
public class DaemonService extends Service {

    private AliveJobManager foregroundHelper;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        KeepAliveManager.getInstance().registerScreenReceiver(this);
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            // Set only on API 21 and later; onDestroy checks for null before cancelling jobs.
            foregroundHelper = AliveJobManager.getInstance(this);
            foregroundHelper.scheduleJob();
        }
        // Called in onCreate so the notice is up before onStartCommand runs after a foreground
        // start.
        KeepAliveManager.getInstance().startForegroundNotice(this);
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        if(intent!=null && intent.hasExtra("command")){
               int command = intent.getIntExtra("command",0);
               switch (command){  
                   case 2 :  //时区改变  
                       ensureDaemon();
                       break;  
                   case 1 :  //设备开机  
                       ensureDaemon();
                       break;  
               }  
        }else{
            // A START_STICKY restart delivers a null intent, so this branch also resyncs alarms
            // after the system kills and restarts the service.
            ensureDaemon();
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;

    }

    private void ensureDaemon(){
        KeepAliveManager.getInstance().syncAlarms(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            NotificationManager mManager = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification id 100 is cancelled only on API 18 and later.
            mManager.cancel(100);
        }

        if (foregroundHelper != null) {
            foregroundHelper.cancelJobs();
        }
        KeepAliveManager.getInstance().unregisterScreenReceiver(this);
        LogUtils.info("dh","DaemonService---->onDestroy，前台service被杀死");
        // The service restarts itself from onDestroy; on Android 8.0 and later this needs a
        // foreground start.
        Intent daemonIntent = new Intent(getApplicationContext(), DaemonService.class);
        if (AppInfoUtils.isOreoOrLater()) {
            //android 8.0 以上需要显式调用 该方法
            daemonIntent.putExtra("isStartForeground", true);
            startForegroundService(daemonIntent);
        } else {
            startService(daemonIntent);
        }
    }
}
