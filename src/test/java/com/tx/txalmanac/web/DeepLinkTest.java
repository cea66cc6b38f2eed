/*
 * Drives MainActivity with ACTION_VIEW intents and reports which Activity it starts after 600 ms
 * of main-looper time. setUp starts the StandInServer, launches the main screen with a first link
 * and takes the screen that link opens, so later checks see only their own starts. Links then
 * reach the running screen as new intents, or through the clipboard when the app comes back.
 * tearDown ends the screen, clears the session and stops the server.
 */
package com.tx.txalmanac.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.dh.commonutilslib.PreferenceHelper;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.activity.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/** Each txhl:// link the main screen gets opens its screen; other links take the fallback. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private StandInServer server;
    /**
     * One main screen per test, shared by open() and next(); every later link is handed to it.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = AppFlow.startServer();
        // Started from a browser with the first link.
        main = AppFlow.start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("txhl://user/remind/")));
        // Runs 600 ms of looper clock so a start that the route posts with a delay has happened
        // before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Taking this start here clears it, so the first open() in a test returns only what its
        // own link started.
        assertEquals("com.tx.txalmanac.activity.RemindActivity", next());
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
        UserSession.getInstance().clearUser();
        server.stop();
    }

    @Test
    public void eachRouteOpensItsScreen() throws Exception {
        // The go route carries a page address in its url parameter. The address is encoded so its
        // own path survives inside the link.
        assertEquals("com.tx.txalmanac.activity.WebActivity", open("txhl://public/go/?url=" + Uri.encode(server.baseUrl() + "pages/ffsm.html")));
        // Home routes restart MainActivity itself, which next() reports like any other started
        // screen.
        assertEquals(MainActivity.class.getName(), open("txhl://huangli/home/"));
        assertEquals(MainActivity.class.getName(), open("txhl://wnl/home/"));
        assertEquals("com.tx.txalmanac.activity.YunshiActivity", open("txhl://tool/jinriyunshi/"));
        assertEquals("com.tx.txalmanac.activity.YiJiCategoryActivity", open("txhl://tool/jirichaxun/"));
        // The compass route is opened only once AlmanacManager holds local data, waiting on the
        // looper until it does.
        AppFlow.waitFor("the almanac data", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return com.tx.txalmanac.utils.AlmanacManager.getInstance().getLocalData() != null;
            }
        });
        assertEquals("com.tx.txalmanac.activity.CompassActivity", open("txhl://tool/jishenluopan/"));
        // A spread link starts no screen. The last path segment is stored under the spread
        // preference instead.
        assertNull(open("txhl://spread/abc123"));
        assertEquals("abc123", PreferenceHelper.getInstance().getString("spread"));
    }

    @Test
    public void orderListAsksForALoginFirst() throws Exception {
        // With no signed-in user the order-list route starts LoginActivity; after a login the same
        // link opens the list.
        assertEquals("com.tx.txalmanac.activity.LoginActivity", open("txhl://user/ffsmorder/list/"));
        AppFlow.login("13511223344");
        assertEquals("com.tx.txalmanac.activity.MyCsRecordListActivity", open("txhl://user/ffsmorder/list/"));
    }

    @Test
    public void unknownLinksOpenNothing() throws Exception {
        assertNull(open("txhl://nosuch/place/"));
        // Both an unknown txhl host and an https link start nothing.
        assertNull(open("https://page.example/x"));
    }

    @Test
    public void aCopiedLinkOpensItsScreenWhenTheAppComesBack() {
        // Pausing and stopping first makes the restart and resume below a return to the app, which
        // is when the copied link is picked up.
        main.pause().stop();
        ClipboardManager clipboard = (ClipboardManager) main.get().getSystemService(Context.CLIPBOARD_SERVICE);
        // The link sits inside other text, so the app must find it within the clip.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "快来看 txhl://tool/jirichaxun/ 吉日"));
        main.restart().start().resume();
        // One second of looper clock here, rather than open()'s 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("com.tx.txalmanac.activity.YiJiCategoryActivity", next());
    }

    /** Hands the link to the running main screen as the system does; returns the screen it opened. */
    private String open(String link) {
        // newIntent delivers the link to the running screen instead of building a new one.
        main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return next();
    }

    private String next() {
        // getNextStartedActivity removes the intent it answers, so each start is seen once; it
        // answers null when nothing was started.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }
}
