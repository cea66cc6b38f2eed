/*
 * Walks the app's launch the way a user would, checking each screen and saving its texts and a
 * PNG. Before each test, library state is reset, the network client is pointed at a local server
 * and the weather server is started. A test launches the manifest's launcher intent. It then moves
 * from screen to screen by taking the explicit intent each activity started and building that
 * class with Robolectric. idle advances the main looper's fake clock, so the splash delays pass
 * without real waiting. The stored version preference and the clipboard select the path: first run
 * with consent, plain restart, or upgrade.
 */
package com.tx.txalmanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dh.commonlibrary.net.NetworkClient;
import com.updrv.po.lifecalendar.R;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * The app's start as a user goes through it (the README's start command): the server stand-ins,
 * the manifest's launcher through MyApplication, splash, its privacy consent and its permissions,
 * the guide, then the main screen and each of its four tabs. Each screen's texts and a PNG go to target/start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void startServers() throws Exception {
        // Runs first, so the base URL and the weather server are set up on reset state.
        com.tx.txalmanac.account.AppDriver.resetLibraryState();
        // start(0) returns the base URL that the network client is pointed at.
        NetworkClient.setBaseUrl(server.start(0));
        com.tx.txalmanac.activity.WeatherActivityTest.startWeatherServer();
    }

    @After
    public void stopServers() {
        server.stop();
    }

    @Test
    public void startsThroughSplashAndGuideToTheFourTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);

        // A link copied before the start opens its screen once the main screen shows.
        copy("快来看 txhl://tool/jinriyunshi/ 今日运势");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = start(launch);
        ScreenDump.dump(splash, "1-splash");

        // The splash waits 2 s; a first install asks for the privacy consent, the user agrees;
        // then it asks for its permissions and the user allows them.
        idle(2000);
        tapInDialog("同意");
        allowPermissions(splash);

        // First run: the guide, five pages, then its enter button.
        Activity guide = start(nextActivity(splash));
        assertEquals("GuideActivity", guide.getClass().getSimpleName());
        ViewPager pager = guide.findViewById(R.id.bootpage_pager);
        assertEquals(5, pager.getAdapter().getCount());
        for (int page = 0; page < 5; page++) {
            // false switches pages without smooth scrolling, so no animation has to run before the
            // dump.
            pager.setCurrentItem(page, false);
            idle(0);
            ScreenDump.dump(guide, "2-guide-" + (page + 1));
        }
        guide.findViewById(R.id.iv_guide_enter).performClick();
        idle(0);

        Activity main = start(nextActivity(guide));
        assertEquals("MainActivity", main.getClass().getSimpleName());
        idle(1000);
        // After 1 s on the main screen, the copied link is expected to have started this activity.
        assertEquals("com.tx.txalmanac.activity.YunshiActivity", nextActivity(main).getComponent().getClassName());
        ViewGroup tabs = main.findViewById(R.id.main_tab_group);
        // Six tab children, matching the six names the loop below clicks, idles 1 s after each,
        // and dumps.
        assertEquals(6, tabs.getChildCount());
        String[] names = {"home", "calendar", "web", "me", "news", "lecture"};
        for (int tab = 0; tab < names.length; tab++) {
            tabs.getChildAt(tab).performClick();
            idle(1000);
            List<String> texts = ScreenDump.dump(main, "3-main-" + (tab + 1) + "-" + names[tab]);
            assertTrue("tab " + names[tab] + " shows its views", !texts.isEmpty());
        }
    }

    @Test
    public void firstRunConsentExitClosesTheAppWithoutAskingPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // No version preference is stored, so the splash takes the first-run path with the consent
        // dialog.
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle(2000);
        List<String> texts = ScreenDump.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("用户协议和隐私政策") && texts.contains("《隐私政策》"));
        // No permission is requested while the consent dialog is up.
        assertEquals(null, shadowOf(splash).getLastRequestedPermission());

        // Tapping exit is expected to finish the splash without a permission request or a next
        // screen.
        tapInDialog("退出");
        assertTrue("exit closes the splash", splash.isFinishing());
        assertEquals(null, shadowOf(splash).getLastRequestedPermission());
        assertEquals(null, nextActivity(splash));
    }

    @Test
    public void plainTextCopiedBeforeAStartOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With a version stored, the test goes straight to permissions after the wait, with no
        // consent tap.
        com.dh.commonutilslib.PreferenceHelper.getInstance().putString("version", "3.2.0");
        copy("明天见");
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle(2000);
        allowPermissions(splash);

        Activity main = start(nextActivity(splash));
        assertEquals("MainActivity", main.getClass().getSimpleName());
        idle(1500);
        // Plain text starts no screen, and the clipboard keeps the text unchanged.
        assertEquals(null, nextActivity(main));
        assertEquals("明天见", clipboard().getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void upgradeFrom250RewritesTheRemindersThenGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Version 2.5.0 selects the upgrade path; the alarm (type 4, daily repeat text, created an
        // hour ahead) is stored before launch.
        com.dh.commonutilslib.PreferenceHelper.getInstance().putString("version", "2.5.0");
        com.tx.txalmanac.bean.AlarmBean clock = new com.tx.txalmanac.bean.AlarmBean();
        clock.setType(4);
        clock.setTitle("起床");
        clock.setRepeat("按天重复");
        clock.setCreateTime(System.currentTimeMillis() + 3600_000L);
        com.tx.txalmanac.utils.AlmanacDbHelper.saveAlarm(clock);

        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        idle(2000);
        allowPermissions(splash);

        Activity upgrade = start(nextActivity(splash));
        assertEquals("DataUpgradeActivity", upgrade.getClass().getSimpleName());
        ScreenDump.dump(upgrade, "4-upgrade");
        Intent next = null;
        // Up to 300 rounds of a 10 ms real sleep plus 50 ms of fake time, so work on other threads
        // and posted tasks can both finish before the next screen is read.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            idle(50);
            next = nextActivity(upgrade);
        }
        // The upgrade is expected to rewrite the repeat text of the first alarm into the list of
        // all seven weekdays.
        assertEquals("周一,周二,周三,周四,周五,周六,周日",
                com.tx.txalmanac.utils.AlmanacDbHelper.getAllAlarms().get(0).getRepeat());
        // A newer major version shows the guide, which leads to the main screen.
        assertNotNull("the upgrade goes on", next);
        assertEquals("com.tx.txalmanac.activity.GuideActivity", next.getComponent().getClassName());
    }

    private static android.content.ClipboardManager clipboard() {
        return (android.content.ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CLIPBOARD_SERVICE);
    }

    private static void copy(String text) {
        clipboard().setPrimaryClip(android.content.ClipData.newPlainText("", text));
    }

    /** The splash asks for its permissions and the user allows them all. */
    private static void allowPermissions(Activity splash) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertNotNull("the splash asks for permissions", request);
        // Granting in the shadow application makes later permission checks pass; the result
        // callback then reports every permission as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        idle(0);
    }

    /** Taps the view showing text in the dialog on top. */
    private static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", dialog != null && dialog.isShowing());
        // Finds the view showing the text under the dialog's decor view; null fails the assertion
        // below.
        View view = com.tx.txalmanac.activity.Screens.text(dialog.getWindow().getDecorView(), text);
        assertNotNull("the dialog shows " + text, view);
        view.performClick();
        idle(0);
    }

    /** The next activity the screen started, past the host's permission screen. */
    private static Intent nextActivity(Activity activity) {
        Intent intent;
        // Skips intents with no component, such as the host's permission screen, and returns the
        // first explicit intent, or null once none remain.
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        return intent;
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        assertNotNull("an activity is started", intent);
        // The class is resolved from the intent's component name, so any explicit launch can be
        // built, and the intent is passed on to the activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    private static void idle(long millis) {
        // idleFor moves the fake clock forward and runs the tasks that become due; the idle call
        // then runs what those tasks posted. With 0 it only runs pending work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
