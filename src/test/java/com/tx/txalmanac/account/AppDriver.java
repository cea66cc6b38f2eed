package com.tx.txalmanac.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives screens of the app the way a user does, waiting for the server stand-in's answers. */
public final class AppDriver {

    private AppDriver() {
    }

    /**
     * Library state that outlives a test's application: ButterKnife ignores clicks until a runnable
     * it posted after the last click has run, so a click left by an earlier test whose looper was
     * thrown away would keep every later click ignored; Glide's singleton keeps the earlier test's
     * application context, whose permission checks then fail. The signed-in user is the app's
     * own singleton and outlives the test's preferences.
     */
    public static void resetLibraryState() throws Exception {
        java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        com.bumptech.glide.Glide.tearDown();
        com.tx.loginmodule.session.UserSession.getInstance().clearUser();
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        assertNotNull("an activity is started", intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** Starts the main screen and opens its Me tab (the fourth). */
    static Activity openMeTab() throws Exception {
        Activity main = start(new Intent(RuntimeEnvironment.getApplication(), com.tx.txalmanac.activity.MainActivity.class));
        idle(1000);
        ViewGroup tabs = main.findViewById(com.updrv.po.lifecalendar.R.id.main_tab_group);
        tabs.getChildAt(3).performClick();
        idle(1000);
        return main;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the app's worker threads run until the condition holds (10 s at most). */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle(10);
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, condition.call());
    }

    static void waitForFinish(String what, final Activity activity) throws Exception {
        waitFor(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("view on screen", view);
        view.performClick();
        idle(0);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the app's last toast (ToastUtils shows its own toast layout). */
    static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return ((TextView) toast.getView().findViewById(com.updrv.po.lifecalendar.R.id.toastMessage)).getText().toString();
    }

    static void waitForToast(final String message) throws Exception {
        waitFor("toast " + message, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.equals(lastToast());
            }
        });
    }
}
