package com.dh.commonutilslib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file, named and opened once through init (the application passes
 * "<package>_preference" and MODE_MULTI_PROCESS). The file is fetched again on each access, so a
 * MODE_MULTI_PROCESS file picks up what another process wrote. Missing keys read as "", 0 or 0L.
 */
public class PreferenceHelper {

    private static PreferenceHelper instance;

    private final Context context;
    private final String name;
    private final int mode;

    private PreferenceHelper(Context context, String name, int mode) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.name = name;
        this.mode = mode;
    }

    public static synchronized void init(Context context, String name, int mode) {
        instance = new PreferenceHelper(context, name, mode);
    }

    /** init must have run (the application does it in onCreate). */
    public static PreferenceHelper getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(name, mode);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** Stores the value under its own type, so put(key, 5) reads back with getInt(key). */
    public void put(String key, Object value) {
        if (value instanceof Integer) {
            putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            prefs().edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Float) {
            prefs().edit().putFloat(key, (Float) value).apply();
        } else {
            putString(key, value == null ? null : value.toString());
        }
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
