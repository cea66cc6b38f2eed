package com.tx.txalmanac.web;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.dh.commonlibrary.net.NetworkClient;
import com.tx.loginmodule.session.UserSession;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/** What the web, pay and share tests do as a user would: start screens, wait for the server, tap. */
final class AppFlow {
    private AppFlow() {
    }

    static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer();
        NetworkClient.setBaseUrl(server.start(0));
        UserSession.getInstance().clearUser();
        forgetEarlierScreens();
        return server;
    }

    /** Screens of earlier tests that were never closed would still take this test's events. */
    @SuppressWarnings("unchecked")
    private static void forgetEarlierScreens() throws Exception {
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        java.util.Map<Object, ?> subscribers = (java.util.Map<Object, ?>) field.get(EventBus.getDefault());
        for (Object subscriber : new java.util.ArrayList<>(subscribers.keySet())) {
            if (subscriber instanceof Activity || subscriber instanceof android.support.v4.app.Fragment) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /** Signs in with the phone and its SMS code on the app's login screen; answers the session's token. */
    static String login(String phone) throws Exception {
        com.tx.txalmanac.account.LoginTest.loginByPhone(phone);
        return UserSession.getInstance().getToken();
    }

    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    static Activity startNext(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen is started", next);
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return start(type, next).get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (clock and tasks) until the condition holds; answers come from another thread. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting for " + what);
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    static String toast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            android.widget.TextView text = toast.getView().findViewById(com.dh.commonutilslib.ToastViewIds.toastMessage);
            if (text != null) {
                return text.getText().toString();
            }
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
    }

    /**
     * What a page's WebViewJavascriptBridge.callHandler(name, data, cb) does: it calls the bridge's
     * native object with a callback id. Returns the script the app runs in the page to answer.
     */
    static String callFromPage(WebView webView, String handler, String data, String callbackId) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("JsBridgeNative");
        Method call = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        call.setAccessible(true);
        String before = shadowOf(webView).getLastEvaluatedJavascript();
        call.invoke(bridge, handler, data, callbackId);
        idle();
        String after = shadowOf(webView).getLastEvaluatedJavascript();
        return after == null || after.equals(before) ? null : after;
    }

}
