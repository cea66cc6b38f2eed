/*
 * Application subclass of LitePalApplication that, in onCreate, stores itself as a static
 * instance. It then turns LogUtils output off and initializes preferences, Utils and TimeManager
 * in that order. It also keeps a string-keyed map of registered activities, can finish them all at
 * once, and exposes a Handler created with the application.
 */
package com.dh.commonlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.util.ArrayMap;

import com.dh.commonutilslib.LogUtils;
import com.dh.commonutilslib.PreferenceHelper;
import com.dh.commonutilslib.time.TimeManager;
import com.dh.utils.Utils;

import java.util.Map;

import org.litepal.LitePalApplication;

public class BaseApplication extends LitePalApplication {

    public static boolean debugEnabled = false;

    private int activityCount = 0;

    private static BaseApplication sInstance;

    private Handler handler = new Handler();

    public Handler getHandler() {
        return handler;
    }

    public ArrayMap<String,Activity> activities = new ArrayMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // sInstance is set only here, so getInstance returns null until onCreate has run.
        sInstance = this;
        //关闭日志
        LogUtils.debugEnabled = false;
        LogUtils.verboseEnabled = false;
        initPreferences();
        Utils.init(this);
        TimeManager.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    public void addActivity(String id, Activity activity) {
        // The first activity registered under an id wins; later ones with the same id are ignored
        // until removeActivity clears it.
        Activity curActivity = activities.get(id);
        if (curActivity == null) {
            activities.put(id, activity);
        }
    }

    public void removeActivity(String id) {
        activities.remove(id);
    }

    public void finishAllActivities() {
        // finish is called on each entry, but entries stay in the map until removeActivity is
        // called.
        for (Map.Entry<String, Activity> entry : activities.entrySet()) {
            Activity activity = entry.getValue();
            activity.finish();
        }
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    /**
     * 初始化共享首选项
     *
     */
    protected void initPreferences() {
        PreferenceHelper.init(getApplicationContext(),getPackageName()+"_preference",Context.MODE_MULTI_PROCESS);
    }
}
