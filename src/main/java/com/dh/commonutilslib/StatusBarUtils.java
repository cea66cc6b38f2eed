/*
 * Sets up status bar appearance. setStatusBarColor makes the bar transparent, or translucent on
 * API 19–20, and lays content out beneath it. When dark is set, it asks for dark icons through the
 * standard flag and both vendor helpers, then sizes a placeholder view to the bar. The Meizu and
 * MIUI helpers reach vendor-only fields and methods through reflection and report false on devices
 * that lack them.
 */
package com.dh.commonutilslib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * 设置魅族手机状态栏暗色图标
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuDarkStatusBar(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // On devices without these fields, getDeclaredField throws and the catch below
                // returns false.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag bit is a static field, so it is read with a null target; meizuFlags is
                // read from this window's own attributes.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // OR sets only the dark-icon bit, and AND-NOT clears only that bit, so other
                    // vendor flags are kept.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The modified attributes take effect only once they are set back on the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                result = false;
            }
        }
        return result;
    }

    /**
     * 设置小米手机状态栏暗色图标
     *
     * @param activity 传入Activity对象
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiDarkStatusBar(Activity activity, boolean dark) {
        // Stays true unless the window is null or the MIUI reflection fails; errors in the API 23
        // step below do not change it.
        boolean result = true;
        final Window window = activity.getWindow();
        if (window != null) {
            final Class<? extends Window> clazz = window.getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                // The flag is static, so the object passed to getInt is not used.
                int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {    //状态栏亮色且黑色字体
                    // setExtraFlags takes a value and a mask: dark writes the bit, and otherwise 0
                    // is written under the same mask, which clears it.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {       //清除黑色字体
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
            } catch (Exception e) {
                return false;
            }
            try {
                // This call replaces every system UI flag instead of adding to them. After
                // setStatusBarColor, the result is LIGHT_STATUS_BAR with LAYOUT_FULLSCREEN only,
                // and dark=false writes 0, which clears all flags.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (dark) {
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    } else {
                        activity.getWindow().getDecorView().setSystemUiVisibility(0);
                    }
                }
            } catch (Exception e) {

            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Lets the activity draw under a transparent status bar (API 21+; translucent on API 19-20)
     * and gives statusBarPlace, a view at the top of the layout, the status bar's height and the
     * colour. dark asks for dark status bar icons (API 23+, and on MIUI and Flyme).
     */
    public static void setStatusBarColor(Activity activity, boolean dark, int color, View statusBarPlace) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag is cleared and system bar backgrounds are enabled because
            // setStatusBarColor only takes effect with both settings.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // LAYOUT_FULLSCREEN draws content under the bar, which is why the placeholder view
            // below is given the bar's height.
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (dark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The vendor helpers run on every API level and return false quietly where they do not
        // apply.
        if (dark) {
            setMiuiDarkStatusBar(activity, true);
            setMeizuDarkStatusBar(window, true);
        }
        if (statusBarPlace != null) {
            // Stays 0 below API 19, where content does not go under the bar, so the placeholder
            // collapses.
            int height = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The identifier is 0 when the dimension is missing, and the height then stays 0.
                int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resId > 0) {
                    height = activity.getResources().getDimensionPixelSize(resId);
                }
            }
            ViewGroup.LayoutParams params = statusBarPlace.getLayoutParams();
            // Null when the view has no layout params yet; the height is then skipped, but the
            // colour is still applied.
            if (params != null) {
                params.height = height;
                statusBarPlace.setLayoutParams(params);
            }
            statusBarPlace.setBackgroundColor(color);
        }
    }
}
