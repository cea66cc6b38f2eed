package com.dh.commonutilslib.time;

import android.content.Context;

/**
 * Holds the application context for the time package; the application sets it in onCreate.
 */
public class TimeManager {

    static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
