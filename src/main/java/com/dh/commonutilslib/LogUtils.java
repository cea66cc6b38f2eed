package com.dh.commonutilslib;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Log output that the application turns off (BaseApplication sets both flags false).
 * debugEnabled gates log, d, debug and writeToFile; verboseEnabled gates info. error always logs.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static boolean debugEnabled = true;
    public static boolean verboseEnabled = true;

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String msg) {
        log(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (verboseEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Writes one line to fileName in the app's files directory, after what is there when append is
     * true, else in place of it.
     */
    public static void writeToFile(Context context, String msg, String fileName, boolean append) {
        if (!debugEnabled) {
            return;
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(context.getFilesDir(), fileName), append), "UTF-8");
            writer.write(msg);
            writer.write("\n");
        } catch (IOException e) {
            error(TAG, "writeToFile: " + e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
