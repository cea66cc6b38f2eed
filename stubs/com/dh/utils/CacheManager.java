// Stand-in for com.dh.utils.CacheManager (a utility library outside this source tree): clears
// the app's cache folders and formats file sizes. It keeps nothing per screen, so release() and
// unregister() have nothing to free.
package com.dh.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

public final class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** Deletes everything inside the internal and external cache folders. */
    public void clearCache(Context context) {
        deleteChildren(context.getCacheDir());
        deleteChildren(context.getExternalCacheDir());
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteChildren(child);
            }
            child.delete();
        }
    }

    public void release(Context context) {
    }

    public void unregister(Context context) {
    }

    /** 512 -> "512B", 2048 -> "2.00KB", 3145728 -> "3.00MB", and GB above that. */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
