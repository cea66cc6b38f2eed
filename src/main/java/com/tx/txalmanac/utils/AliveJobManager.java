/*
 * Schedules a persisted JobScheduler job with id 1 that runs AliveJobService about once a minute,
 * and can cancel every job the app has scheduled. One lazily created instance holds the scheduler
 * and a Context, so getInstance must be called before scheduleJob or cancelJobs. Both methods
 * return at once below API 21, where JobScheduler does not exist.
 */
package com.tx.txalmanac.utils;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.tx.txalmanac.service.AliveJobService;

/**
 * 通过JobScheduler每隔一分钟调度AliveJobService
 */
public class AliveJobManager {
    private JobScheduler jobScheduler;
    private static AliveJobManager instance;
    /**
     * Static and set only by the constructor, so it keeps the Context from the first getInstance
     * call; contexts passed in later calls are ignored.
     */
    private static Context appContext;

    private AliveJobManager(Context context) {
        appContext = context;
        jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    /**
     * get instance
     */
    public static final AliveJobManager getInstance(Context context) {
        if (instance == null) {
            instance = new AliveJobManager(context);
        }

        return instance;
    }

    /**
     * schedule job
     */
    @TargetApi(21)
    public void scheduleJob() {

        if (isBelowApi21())
            return;


        JobInfo.Builder builder;
        // The job id is fixed at 1, so a second schedule call replaces the pending job with that
        // id instead of adding another.
        builder = new JobInfo.Builder(1, new ComponentName(appContext, AliveJobService.class));
        // On API 24 and up, the job is one-shot with latency and deadline both 60 000 ms. It runs
        // once, so the one-minute interval repeats only if the job is scheduled again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMinimumLatency(1000 * 60); // wait at least
            builder.setOverrideDeadline(1000 * 60); // maximum delay
            //延迟执行任务
            builder.setMinimumLatency(1000 * 60);
            //设置重试的策略
            builder.setBackoffCriteria(1000 * 60, JobInfo.BACKOFF_POLICY_LINEAR);
        } else {
            // Below API 24, a true periodic job with a 60 000 ms period is used.
            builder.setPeriodic(1000 * 60);
        }
        //设置设备重启后，是否重新执行任务
        builder.setPersisted(true);

        JobInfo info = builder.build();
        jobScheduler.schedule(info);
    }

    /**
     * cancel all scheduled jobs
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void cancelJobs() {

        if (isBelowApi21())
            return;

        // cancelAll removes every job of this app, not only the one with id 1.
        jobScheduler.cancelAll();
    }

    private boolean isBelowApi21() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }

        return false;
    }
}
