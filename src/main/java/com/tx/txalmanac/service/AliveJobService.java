package com.tx.txalmanac.service;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tx.txalmanac.utils.AliveJobManager;

import java.util.List;

/**
 * Run by JobScheduler about once a minute (AliveJobManager): starts DaemonService again if it is
 * no longer running. From Android 7 the job is one-shot, so it schedules the next run itself.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AliveJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        if (!isDaemonRunning()) {
            Intent intent = new Intent(this, DaemonService.class);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    intent.putExtra("isStartForeground", true);
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }
            } catch (Exception e) {
                // Background start limits may refuse; the next run tries again.
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            AliveJobManager.getInstance(this).scheduleJob();
        }
        jobFinished(params, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    private boolean isDaemonRunning() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (DaemonService.class.getName().equals(info.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
