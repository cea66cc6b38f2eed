/*
 * Drives the reminder screens end to end under Robolectric, with network calls going to a local
 * StandInServer and RxJava's io work run inline. Each test opens the reminder list through the
 * deep link, then walks through a flow: adding, listing, editing and deleting one reminder of each
 * type; the add screen's menus; syncing after login; and picking a custom weekly repeat.
 * Activities are built one at a time from the intents the previous screen started, so each result
 * is handed back by hand with receiveResult or callOnActivityResult before the caller's screen is
 * checked. The static helpers find views breadth first and advance the main looper.
 */
package com.tx.txalmanac.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dh.commonlibrary.net.NetworkClient;
import com.tx.txalmanac.ScreenDump;
import com.tx.txalmanac.activity.Screens;
import com.updrv.po.lifecalendar.R;
import com.tx.txalmanac.bean.BaseCSItem;
import com.tx.txalmanac.utils.UrlRouter;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RemindFlowTest {
    /**
     * A new server per test instance; it is started in startServer and stopped in stopServer.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        // Runs io-scheduled work on the calling thread, so database and network results are ready
        // once the main looper is idled.
        rx.plugins.RxJavaHooks.setOnIOScheduler(s -> rx.schedulers.Schedulers.immediate());
        // The device's default alarm sound, as every phone has one.
        android.provider.Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.System.ALARM_ALERT, "content://media/internal/audio/media/7");
        // Whatever start(0) returns becomes the client's base URL, so the app's requests reach
        // this test's server.
        NetworkClient.setBaseUrl(server.start(0));
        // Every test starts logged out, so reminders added before a login are stored without an
        // account.
        com.tx.loginmodule.session.UserSession.getInstance().clearUser();
        RemindFlowTest.enableClicks();
    }

    @After
    public void stopServer() {
        server.stop();
        // Restores the default schedulers so the inline io hook does not leak into later tests in
        // the same JVM.
        rx.plugins.RxJavaHooks.reset();
    }

    @Test
    public void addsListsShowsEditsAndDeletesOneOfEachType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity remind = openReminders(app);
        ScreenDump.dump(remind, "remind-1");
        add(remind, R.id.layout_richeng, "dentist");
        add(remind, R.id.layout_jinianri, "wedding");
        add(remind, R.id.layout_birthday, "mum");
        add(remind, R.id.layout_beiwanglu, "shopping");
        add(remind, R.id.layout_alarm, "wake up");
        // The loop below checks only the four listed titles; the alarm is checked in the database
        // instead, by its type 4.
        idle(100);
        java.util.List<String> texts = ScreenDump.dump(remind, "remind-3-list");
        for (String title : new String[]{"dentist", "wedding", "mum", "shopping"}) {
            org.junit.Assert.assertTrue(title + " listed", texts.contains(title));
        }
        assertEquals("wake up", com.tx.txalmanac.utils.AlmanacDbHelper.getAlarmsByType(4).get(0).getTitle());

        // Long press: the window offers edit, detail and delete.
        row(remind, "dentist").performLongClick();
        // The long press opens a popup window; the latest one the shadow application recorded is
        // the row's menu.
        android.widget.PopupWindow window = shadowOf(app).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.tv_detail).performClick();
        // Detail is started with plain startActivity, so it is read with getNextStartedActivity
        // rather than the for-result variant.
        Activity detail = start(shadowOf(remind).getNextStartedActivity());
        idle(100);
        ScreenDump.dump(detail, "remind-4-detail-dentist");
        assertTrue(ScreenDump.visibleTexts(detail.getWindow().getDecorView()).contains("dentist"));
        row(remind, "shopping").performClick();
        Activity memo = start(shadowOf(remind).getNextStartedActivity());
        assertTrue(ScreenDump.dump(memo, "remind-4-detail-shopping").contains("shopping"));

        // Edit: the title changes in the list.
        row(remind, "wedding").performLongClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_edit).performClick();
        // Edit is started for result; its intent is kept so the result can be matched when it is
        // passed back to the list.
        Intent editIntent = shadowOf(remind).getNextStartedActivityForResult().intent;
        Activity edit = start(editIntent);
        android.widget.EditText title = edit.findViewById(R.id.et_title);
        assertEquals("wedding", title.getText().toString());
        title.setText("silver wedding");
        edit.findViewById(R.id.iv_header_right).performClick();
        idle(100);
        assertTrue(edit.isFinishing());
        // The list and the edit screen are separate Robolectric activities, so the edit screen's
        // result reaches the list only through this explicit call.
        shadowOf(remind).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idle(100);
        // row throws an AssertionError if no row carries this title, so the call is the check that
        // the list was updated.
        row(remind, "silver wedding");
        // Still exactly one type 2 row: the edit changed the existing reminder instead of adding a
        // new one.
        assertEquals(1, com.tx.txalmanac.utils.AlmanacDbHelper.getAlarmsByType(2).size());

        // Delete asks first: 取消 keeps the reminder, 确定 deletes it.
        for (String answer : new String[]{"取消", "确定"}) {
            row(remind, "mum").performLongClick();
            // Lets the long press's popup finish showing before its 删除 item is looked up.
            idle(0);
            Screens.word(shadowOf(app).getLatestPopupWindow().getContentView(), "删除").performClick();
            android.app.Dialog hint = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            idle(0);
            ScreenDump.dump(remind, "remind-5-delete-hint", hint.getWindow().getDecorView());
            // The returned view is discarded; the lookup is only there to find the confirmation
            // text in the dialog.
            Screens.word(hint.getWindow().getDecorView(), "您确定删除该提醒吗？");
            Screens.word(hint.getWindow().getDecorView(), answer).performClick();
            idle(100);
            assertTrue(!hint.isShowing());
        }
        texts = ScreenDump.dump(remind, "remind-5-after-edit-delete");
        assertTrue(!texts.contains("mum") && texts.contains("silver wedding"));
        // Type 5 is the birthday shortcut's type; no rows means the confirmed delete also removed
        // the reminder from the database.
        assertEquals(0, com.tx.txalmanac.utils.AlmanacDbHelper.getAlarmsByType(5).size());
    }

    @Test
    public void theAddScreensTypeMenuAndAttachmentSheetShowTheirWords() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity remind = openReminders(app);
        remind.findViewById(R.id.layout_richeng).performClick();
        Activity add = start(shadowOf(remind).getNextStartedActivityForResult().intent);
        idle(100);

        // The attachment tile's sheet: 相册 opens the picker, 拍照 and 录音 ask for their permission.
        String[][] sheet = {{"相册", null}, {"拍照", android.Manifest.permission.CAMERA}, {"录音", android.Manifest.permission.RECORD_AUDIO}};
        for (String[] entry : sheet) {
            // Looked up again on each pass; the last child of the file list is taken as the
            // attachment tile.
            android.support.v7.widget.RecyclerView files = add.findViewById(R.id.recyclerView_file);
            files.getChildAt(files.getChildCount() - 1).performClick();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            idle(0);
            ScreenDump.dump(add, "remind-10-attachment-sheet", dialog.getWindow().getDecorView());
            for (String word : new String[]{"拍照", "录音", "相册"}) {
                Screens.word(dialog.getWindow().getDecorView(), word);
            }
            Screens.word(dialog.getWindow().getDecorView(), entry[0]).performClick();
            idle(0);
            assertTrue(!dialog.isShowing());
            if (entry[1] == null) {
                assertEquals("com.dh.selectimagelib.activity.TakePicture2Activity",
                        shadowOf(add).getNextStartedActivity().getComponent().getClassName());
            } else {
                assertEquals(entry[1], shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
            }
        }

        // The type menu lists the other four types; each word switches the form to its type.
        String[] types = {"日程", "生日", "日程", "纪念日", "备忘录", "闹钟", "日程"};
        // Starts at 1, so types[0] only serves as the first current type.
        for (int i = 1; i < types.length; i++) {
            // shown rather than findViewById, because an earlier form's hidden switch could match
            // the same id.
            shown(add, R.id.layout_switch_remind).performClick();
            android.widget.PopupWindow menu = shadowOf(app).getLatestPopupWindow();
            idle(0);
            ScreenDump.dump(add, "remind-11-type-menu-" + i, menu.getContentView());
            for (String type : new String[]{"日程", "生日", "纪念日", "闹钟", "备忘录"}) {
                // A type word should be present exactly when it is not the current type. For
                // example, at i = 1 the current type is 日程, so 日程 must be absent and the other
                // four present.
                assertEquals(type, !type.equals(types[i - 1]), Screens.text(menu.getContentView(), type) != null);
            }
            Screens.word(menu.getContentView(), types[i]).performClick();
            idle(100);
            assertTrue(!menu.isShowing());
            // The header reads 添加 followed by the chosen type, which confirms the form switched.
            assertTrue(ScreenDump.visibleTexts(add.getWindow().getDecorView()).contains("添加" + types[i]));
            if (types[i].equals("闹钟")) {
                ScreenDump.dump(add, "remind-12-alarm-form");
                for (String word : new String[]{"闹钟", "默认铃声", "5分钟", "周一", "周日"}) {
                    Screens.word(add.getWindow().getDecorView(), word);
                }
                // A picked day shows apart from the others.
                ((View) Screens.word(add.getWindow().getDecorView(), "周一").getParent()).performClick();
                idle(0);
                // Compares against 周二, which was not picked, so the check holds only if picking 周一
                // changed its color.
                assertTrue(Screens.word(add.getWindow().getDecorView(), "周一").getCurrentTextColor()
                        != Screens.word(add.getWindow().getDecorView(), "周二").getCurrentTextColor());
            }
        }
    }

    /** The shown view of that id, with room for a finger (the add screen keeps the forms it showed). */
    static View shown(Activity activity, int id) {
        // The width and height checks keep out views that are shown but were never laid out.
        return find(activity, view -> view.getId() == id && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0, "nothing shown");
    }

    @Test
    public void loggedInRemindersGoToTheServerAndComeBackAfterClearingLocalData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity remind = openReminders(app);
        // Added while logged out, so this reminder starts as a local one with no account.
        add(remind, R.id.layout_richeng, "offline dentist");

        // Logged in, reopening the reminders merges the offline one into the account.
        // As the login ends: the account server issued the token, the app keeps token and user.
        standin.server.SyncRoutes.signedIn("token-7", 7);
        com.tx.loginmodule.session.UserSession.getInstance().saveToken("token-7", 7200);
        com.dh.commonutilslib.PreferenceHelper.getInstance().putInt("lastLoginUserUid", 7);
        com.tx.loginmodule.session.UserSession.getInstance().saveUser(
                new com.google.gson.Gson().fromJson("{\"uid\":7,\"mobile\":\"13800000000\"}", com.tx.loginmodule.bean.UserData.class));
        // Opened directly instead of through the deep link, so the list loads again with the new
        // session.
        remind = start(new Intent(app, com.tx.txalmanac.activity.RemindActivity.class));
        idle(100);
        add(remind, R.id.layout_beiwanglu, "online memo");
        // Nothing is left under uid 0: reopening the list moved the offline reminder into the
        // account.
        assertTrue(com.tx.txalmanac.utils.AlmanacDbHelper.getAlarmsByUid(0).isEmpty());

        // Local data cleared: pulling down brings both back from the server stand-in.
        org.litepal.crud.DataSupport.deleteAll(com.tx.txalmanac.bean.AlarmBean.class);
        android.view.View refresh = remind.findViewById(R.id.smartRefreshLayout);
        long now = android.os.SystemClock.uptimeMillis();
        // A drag from y 10 to y 700 over 100 ms, all at x 100. It pulls the refresh layout far
        // enough down to start a refresh on release.
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 30, android.view.MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 60, android.view.MotionEvent.ACTION_MOVE, 100, 700, 0));
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 100, android.view.MotionEvent.ACTION_UP, 100, 700, 0));
        // Gives the refresh animation and the sync time to finish before the list is read.
        idle(500);
        java.util.List<String> texts = ScreenDump.dump(remind, "remind-6-synced");
        assertTrue(texts.contains("offline dentist") && texts.contains("online memo"));
        // Type 1 is the 日程 shortcut and type 6 the 备忘录 shortcut; both rows are back in the
        // database, not just on screen.
        assertEquals("offline dentist", com.tx.txalmanac.utils.AlmanacDbHelper.getAlarmsByType(1).get(0).getTitle());
        assertEquals("online memo", com.tx.txalmanac.utils.AlmanacDbHelper.getAlarmsByType(6).get(0).getTitle());
    }

    @Test
    public void aWeeklyRepeatPickedThroughCustomDaysIsStored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity remind = openReminders(app);
        remind.findViewById(R.id.layout_richeng).performClick();
        Intent addIntent = shadowOf(remind).getNextStartedActivityForResult().intent;
        Activity add = start(addIntent);
        ((android.widget.EditText) add.findViewById(R.id.et_title)).setText("gym");

        // 重复 -> 自定义 -> Monday and Wednesday; the custom screen's answer passes through.
        add.findViewById(R.id.layout_alarm_repeat).performClick();
        // The whole IntentForResult is kept, because its requestCode is needed to hand the answer
        // back to the add screen.
        org.robolectric.shadows.ShadowActivity.IntentForResult repeatFor = shadowOf(add).getNextStartedActivityForResult();
        Intent repeatIntent = repeatFor.intent;
        Activity repeat = start(repeatIntent);
        ScreenDump.dump(repeat, "remind-7-repeat");
        rule(repeat, "自定义").performClick();
        Intent customIntent = shadowOf(repeat).getNextStartedActivityForResult().intent;
        Activity custom = start(customIntent);
        rule(custom, "每周一").performClick();
        idle(100);
        rule(custom, "每周三").performClick();
        idle(100);
        ScreenDump.dump(custom, "remind-8-custom-days");
        // Going back closes the custom picker with its result set; that result is then passed to
        // the repeat screen by hand.
        custom.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        shadowOf(repeat).receiveResult(customIntent, shadowOf(custom).getResultCode(), shadowOf(custom).getResultIntent());
        // Receiving the custom days makes the repeat screen close itself, so its result is ready
        // to pass on.
        assertTrue(repeat.isFinishing());
        // Both pickers are the same screen, so the answer goes back by the fragment's request code.
        shadowOf(add).callOnActivityResult(repeatFor.requestCode, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());
        idle(0);
        // The picked days are joined with a comma in the order picked, and this same string is
        // stored in the database.
        assertTrue(ScreenDump.dump(add, "remind-9-weekly").contains("每周一,每周三"));

        add.findViewById(R.id.iv_header_right).performClick();
        idle(100);
        assertEquals("每周一,每周三", com.tx.txalmanac.utils.AlmanacDbHelper.getAlarmsByType(1).get(0).getRepeat());
    }

    /** The rule row showing the label. */
    static android.view.View rule(Activity activity, String label) {
        // Only rows currently attached as children are searched; a rule scrolled out of the list
        // would not be found.
        android.support.v7.widget.RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.view.View row = list.getChildAt(i);
            if (label.equals(((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no rule " + label);
    }

    /**
     * ButterKnife's click debouncing is a static flag re-armed by a posted message; a test that
     * ended before that message ran leaves it off for the next test in this JVM.
     */
    static void enableClicks() throws Exception {
        // Called from startServer before each test.
        com.tx.txalmanac.account.AppDriver.resetLibraryState();
    }

    /** The deep link txhl://user/remind/ as MainActivity routes it. */
    static Activity openReminders(Application app) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("txhl://user/remind/"));
        // An explicit component, so the link goes to MainActivity, which then starts the reminder
        // screen itself.
        link.setClassName(app, "com.tx.txalmanac.activity.MainActivity");
        Activity main = start(link);
        // A longer wait, so MainActivity's startup and its routing of the link finish before its
        // started activity is read.
        idle(1000);
        Activity remind = start(shadowOf(main).getNextStartedActivity());
        idle(100);
        return remind;
    }

    /**
     * Opens the add form through a shortcut view, enters the title, saves, and passes the result
     * back so the list reloads.
     */
    static void add(Activity remind, int shortcut, String title) throws Exception {
        remind.findViewById(shortcut).performClick();
        Intent intent = shadowOf(remind).getNextStartedActivityForResult().intent;
        Activity add = start(intent);
        idle(100);
        ScreenDump.dump(add, "remind-2-add-" + title);
        // The alarm form has no plain title field; its title is entered in a dialog opened from
        // tv_alarm_clock_title.
        if (add.findViewById(R.id.tv_alarm_clock_title) == null) {
            ((android.widget.EditText) add.findViewById(R.id.et_title)).setText(title);
        } else {
            add.findViewById(R.id.tv_alarm_clock_title).performClick();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            ((android.widget.EditText) dialog.findViewById(R.id.et_title)).setText(title);
            dialog.findViewById(R.id.tv_confirm).performClick();
            idle(0);
        }
        add.findViewById(R.id.iv_header_right).performClick();
        idle(100);
        // A finishing add screen is taken as a successful save.
        org.junit.Assert.assertTrue(title + " saved", add.isFinishing());
        // Without this, the list would never learn of the new reminder, because the two activities
        // are not linked.
        shadowOf(remind).receiveResult(intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idle(0);
    }

    static android.view.View row(Activity activity, String title) {
        // Matches the view tagged with an AlarmBean of this title; if several share the title, the
        // one nearest the top of the view tree wins.
        return find(activity, view -> view.getTag(R.id.itemView_tag) instanceof com.tx.txalmanac.bean.AlarmBean
                && title.equals(((com.tx.txalmanac.bean.AlarmBean) view.getTag(R.id.itemView_tag)).getTitle()), "no row " + title);
    }

    /** The first view of the screen, breadth first, that matches. */
    private static View find(Activity activity, java.util.function.Predicate<View> match, String missing) {
        // A queue gives breadth-first order, so views higher in the tree are tested before their
        // descendants.
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(activity.getWindow().getDecorView());
        while (!queue.isEmpty()) {
            View view = queue.poll();
            if (match.test(view)) {
                return view;
            }
            if (view instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                    queue.add(((android.view.ViewGroup) view).getChildAt(i));
                }
            }
        }
        // Reached only after every view in the window failed the test; the message names what was
        // sought.
        throw new AssertionError(missing);
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        assertNotNull("an activity is started", intent);
        // Resolves the activity class from the intent's component; a non-activity class fails in
        // asSubclass.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through creation to a resumed, visible state, with the intent
        // as its starting intent.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis, running tasks that fall due. idle then runs
        // anything left queued for now, so idle(0) only drains pending work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
