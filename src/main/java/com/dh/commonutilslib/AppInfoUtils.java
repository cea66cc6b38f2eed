package com.dh.commonutilslib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * The app's version, the device and the Android release it runs on.
 */
public class AppInfoUtils {

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** versionName from the manifest, "" if it can't be read. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** versionCode from the manifest, 0 if it can't be read. */
    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /** The Android release, e.g. "9". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The device's Android id. */
    public static String getPhoneId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Made by Xiaomi (MIUI), where MiPush is used instead of the other push service. */
    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isXiaomiDevice() {
        return isXiaomi();
    }

    public static boolean isMiuiDevice() {
        return isXiaomi();
    }

    public static boolean isMiPushSupported() {
        return isXiaomi();
    }

    /** The other push service is left out where MiPush serves. */
    public static boolean shouldSkipPush() {
        return isXiaomi();
    }

    /** Android 7.0 (API 24) or later. */
    public static boolean isNougatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAndroidN() {
        return isNougatOrAbove();
    }

    /** Android 8.0 (API 26) or later. */
    public static boolean isOreoOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isAndroidO() {
        return isOreoOrAbove();
    }

    public static boolean isOreoOrLater() {
        return isOreoOrAbove();
    }

    public static boolean isAtLeastOreo() {
        return isOreoOrAbove();
    }

    /**
     * From Android 8.0 a service started with startForegroundService must show its notification,
     * or the system stops the app.
     */
    public static boolean shouldShowForegroundNotice() {
        return isOreoOrAbove();
    }

    public static boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager != null && powerManager.isInteractive();
    }

    /**
     * Opens the system screen where the user lets this app install packages; an activity gets the
     * answer in onActivityResult with requestCode.
     */
    public static void requestInstallPermission(Context context, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + context.getPackageName()));
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
