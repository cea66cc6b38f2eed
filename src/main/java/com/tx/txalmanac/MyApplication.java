/*
 * Sets up the application: push registration and phone verification run only in the main process,
 * then component modules and statistics are started. An activity lifecycle listener counts started
 * minus stopped activities. Coming to the foreground posts a ClipboardBean on EventBus, and going
 * to the background kills the process when a relaunch flag is pending. MultiDex is installed in
 * attachBaseContext, before onCreate runs.
 */
package com.tx.txalmanac;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.baidu.mobstat.StatService;
import com.dh.commonlibrary.BaseApplication;
import com.dh.commonutilslib.AppInfoUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.haibin.calendarview.g;
import com.taobao.sophix.SophixManager;
import com.tx.txalmanac.activity.GuideActivity;
import com.tx.txalmanac.activity.ReLoginHintActivity;
import com.tx.txalmanac.activity.SplashActivity;
import com.tx.txalmanac.bean.ClipboardBean;
import com.tx.txalmanac.module.ModuleManager;
import com.tx.txalmanac.wxapi.WXEntryActivity;
import com.tx.txalmanac.wxapi.WXPayEntryActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends BaseApplication {
    /**
     * Started minus stopped activities; 0 means the app is in the background.
     */
    int activityCount2 = 0;
    boolean foreground;
    /**
     * Set when the foreground transition happened on an excluded screen, so the next eligible
     * started screen still posts the event.
     */
    boolean clipboardPending = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Other processes of the app skip push and verification setup.
        if (isMainProcess()) {
            if (AppInfoUtils.isXiaomiDevice()) {
                MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            }
            JVerificationInterface.init(this);
        }

        g.a(this);
        //初始化组件化模块
        ModuleManager.getInstance().initModules();

        StatService.autoTrace(this, true, false);

        //监听是否需要弹出剪贴板
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityCount2++;
                // Coming to the foreground posts a ClipboardBean unless the first screen is
                // splash, guide, re-login or a WeChat entry screen; then the next started screen
                // that is none of them posts it.
                if ((activityCount2 == 1 || clipboardPending)
                        && !(activity instanceof SplashActivity)
                        && !(activity instanceof GuideActivity)
                        && !(activity instanceof ReLoginHintActivity)
                        && !(activity instanceof WXEntryActivity)
                        && !(activity instanceof WXPayEntryActivity)) {
                    //应用程序刚启动，或从后台切换到了前台
                    clipboardPending = false;
                    postClipboardEvent();
                } else if (activityCount2 == 1) {
                    // An excluded screen started later while the flag is pending leaves it set,
                    // because this branch runs only at count 1.
                    clipboardPending = true;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityCount2--;
                if (activityCount2 == 0) {
                    //应用程序被切换到了后台
                    foreground = false;
                    // The flag is removed before the kill so it does not trigger again on the next
                    // backgrounding.
                    if (PreferenceHelper.getInstance().getInt("relaunch") == 1) {
                        PreferenceHelper.getInstance().remove("relaunch");
                        SophixManager.getInstance().killProcessSafely();
                    }
                }

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }

    void postClipboardEvent() {
        ClipboardBean clipboardBean = new ClipboardBean();
        EventBus.getDefault().post(clipboardBean);
    }

    /**
     * The application context; null until onCreate has run.
     */
    public static Context getContext() {
        return getInstance();
    }

    /**
     * Same Xiaomi-only registration as onCreate, for callers holding any context; it uses the
     * application context and has no main-process check.
     */
    public static void initPush(Context context) {
        if (AppInfoUtils.isXiaomiDevice()) {
            MiPushClient.registerPush(context.getApplicationContext(), "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
    }

    /**
     * Matches this process's pid and requires its name to equal the package name, which Android
     * gives the main process by default; no match returns false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Installed right after super so classes in secondary dex files can load before onCreate.
        MultiDex.install(this);
    }
}
