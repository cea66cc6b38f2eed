/*
 * Robolectric tests that drive birth profiles through the calendar tab's profile row, the profile
 * list (UserCreateActivity), the form (InputInfoActivity) and the fortune screen (YunshiActivity).
 * Each activity is built on its own, so every request for a result is handled by hand. startedFrom
 * takes the queued intent, fillForm builds and submits the form, and receive delivers a result
 * back to its caller. lastStarted and listIntent remember which requests are pending. openTab must
 * run first, because it sets main and tab, which every row helper reads. Offline rows are checked
 * in the LitePal tables through DataSupport; with a saved token and user, the list comes from the
 * server.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dh.commonlibrary.net.NetworkClient;
import com.google.gson.Gson;
import com.tx.loginmodule.bean.UserData;
import com.tx.loginmodule.session.UserSession;
import com.tx.txalmanac.ScreenDump;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.fragment.Calendar2Fragment;
import com.tx.txalmanac.utils.UrlRouter;
import com.tx.txalmanac.bean.BaseCSItem;
import com.updrv.po.lifecalendar.R;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Birth profiles and their fortune as a user runs them from the calendar tab's profile row:
 * create two, edit one, pick it, see its fortune today and tomorrow, delete the other; offline
 * (local rows) and with an account (the server's list).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BirthProfileTest {
    private final StandInServer server = new StandInServer();
    /**
     * Set by openTab in each test. The row helpers and the deliveries of results to main depend on
     * it.
     */
    private Activity main;
    /**
     * The Calendar2Fragment's root view, searched for the profile row and today's card. It stays
     * null if openTab does not find the fragment.
     */
    private View tab;

    @Before
    public void startServer() throws Exception {
        // Reset before any activity is built, so an earlier test's clicks, Glide context or user
        // do not carry over.
        com.tx.txalmanac.account.AppDriver.resetLibraryState();
        NetworkClient.setBaseUrl(server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void offlineProfilesCreatedEditedPickedAndDeleted() throws Exception {
        // With no stored profile, the row shows the sample name and leads straight to the form.
        openTab();
        // nothing stored: the row shows the sample profile and leads to the form
        assertEquals("测试", rowName());
        // The dump name main tells fillForm to skip screenshots and deliver the result to main
        // itself.
        fillForm(startedFromMain(InputInfoActivity.class), "张三", R.id.tv_female, "main");
        assertEquals("张三", rowName());

        // the second one from the list's add button
        UserCreateActivity list = openList();
        list.findViewById(R.id.layout_add).performClick();
        // The list started the form for a result. startedFrom returns that intent and remembers it
        // in lastStarted.
        Intent form = startedFrom(list, InputInfoActivity.class);
        // The form's result goes back to the list, which then finishes with its own result.
        receive(list, form, fillForm(form, "李四", R.id.tv_male, "profile-1-form"));
        assertTrue(list.isFinishing());
        // listIntent is main's request that opened the list, so main receives the list's result
        // and updates the row.
        receive(main, listIntent, shadowOf(list).getResultIntent());
        assertEquals("李四", rowName());

        // edit 张三 (not selected) and pick him
        list = openList();
        ScreenDump.dump(list, "profile-2-list");
        assertEquals(2, rows(list).getCount());
        View zhang = row(list, "张三");
        zhang.findViewById(R.id.iv_edit).performClick();
        form = startedFrom(list, InputInfoActivity.class);
        // Editing from the list passes from=4, which the test pins.
        assertEquals(4, form.getIntExtra("from", 0));
        // Gender id 0 skips the gender click. Because the form was opened with a user extra,
        // fillForm also skips the birth pickers.
        receive(list, form, fillForm(form, "张三丰", 0, "profile-3-edit"));
        zhang = row(list, "张三丰");
        // Clicking the row selects that profile and finishes the list with a result for main.
        rows(list).performItemClick(zhang, rows(list).getPositionForView(zhang), 0);
        idle();
        receive(main, listIntent, shadowOf(list).getResultIntent());
        assertEquals("张三丰", rowName());
        // The first stored row with isSelected=1 has to be the picked and renamed profile.
        assertEquals("张三丰", DataSupport.where("isSelected=1").find(User.class).get(0).getUsername());

        seeFortune("张三丰");

        // delete 李四 after the warning
        list = openList();
        View li = row(list, "李四");
        // The long-click listener is called directly with the row's position, and it shows the
        // delete warning.
        rows(list).getOnItemLongClickListener().onItemLongClick(rows(list), li, rows(list).getPositionForView(li), 0);
        confirmDelete();
        idle();
        assertEquals(1, rows(list).getCount());
        // One row is left both in the list and in the table.
        assertEquals(1, DataSupport.findAll(User.class).size());
    }

    @Test
    public void withAnAccountTheProfilesLiveOnTheServer() throws Exception {
        // A token with 7200 seconds of life and a user with uid 7 make the app treat itself as
        // signed in, so profiles go to the server.
        UserSession.getInstance().saveToken("token-7", 7200);
        UserSession.getInstance().saveUser(new Gson().fromJson("{\"uid\":7,\"mobile\":\"13800000000\"}", UserData.class));
        openTab();
        fillForm(startedFromMain(InputInfoActivity.class), "王五", R.id.tv_male, "main");
        // The local copy records uid 7 and a positive server id, which shows the server saved the
        // profile.
        User wang = DataSupport.where("username=?", "王五").find(User.class).get(0);
        assertEquals(7, wang.getUid());
        assertTrue(wang.getServerUserId() > 0);
        // fillForm keeps the picker's first province and district, so both profiles get the same
        // birthplace.
        assertEquals("北京市 东城区", wang.getHomeplace());

        UserCreateActivity list = openList();
        list.findViewById(R.id.layout_add).performClick();
        Intent form = startedFrom(list, InputInfoActivity.class);
        receive(list, form, fillForm(form, "赵六", R.id.tv_female, "profile-4-form"));
        receive(main, listIntent, shadowOf(list).getResultIntent());

        // the list is the server's: both, newest first; edit 王五 there
        list = openList();
        assertEquals(2, rows(list).getCount());
        // The server lists newest first, so 赵六, added last, is at position 0.
        assertEquals("赵六", ((User) rows(list).getItemAtPosition(0)).getUsername());
        row(list, "王五").findViewById(R.id.iv_edit).performClick();
        form = startedFrom(list, InputInfoActivity.class);
        receive(list, form, fillForm(form, "王五一", 0, "profile-5-edit"));
        assertNotNull(row(list, "王五一"));

        // the newest is the selected one and can't be deleted; 王五一 can
        View zhao = row(list, "赵六");
        // The newest profile comes back selected; the test then deletes the other one.
        assertTrue(((User) rows(list).getItemAtPosition(rows(list).getPositionForView(zhao))).isSelected());
        View wangRow = row(list, "王五一");
        rows(list).getOnItemLongClickListener().onItemLongClick(rows(list), wangRow, rows(list).getPositionForView(wangRow), 0);
        confirmDelete();
        idle();
        assertEquals(1, rows(list).getCount());

        // a fresh list from the server has the one left
        list.finish();
        // A new list reloads from the server, so a single row there shows the delete reached it.
        list = openList();
        assertEquals(1, rows(list).getCount());
        assertEquals("赵六", ((User) rows(list).getItemAtPosition(0)).getUsername());
    }

    @Test
    public void emptyNameOrNoBirthTimeIsRefused() throws Exception {
        // Built directly with from=0, not through the row, so no result is expected.
        InputInfoActivity form = Robolectric.buildActivity(InputInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InputInfoActivity.class).putExtra("from", 0)).setup().get();
        form.findViewById(R.id.tv_submit).performClick();
        // The name is checked before the birth time, so each missing field gets its own toast in
        // turn.
        assertEquals("请输入姓名", toast());
        ((EditText) form.findViewById(R.id.et_name)).setText("孙七");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择出生时间", toast());
        idle();
        // After idling, the form is still open and no row has been written.
        assertFalse(form.isFinishing());
        assertEquals(0, DataSupport.count(User.class));
    }

    @Test
    public void deepLinkOpensTheSelectedProfilesFortune() throws Exception {
        User user = new User();
        user.setUsername("周八");
        user.setGender(1);
        user.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("1990-03-04 08:00").getTime());
        user.setSelected(true);
        // A selected profile is saved before the tab opens, so the deep link has one to show.
        user.save();
        openTab();
        BaseCSItem link = new BaseCSItem();
        link.setUrl("txhl://tool/jinriyunshi/");
        // openCsItem routes this txhl tool link to YunshiActivity, which has to show the selected
        // profile's name.
        UrlRouter.openCsItem(main, link);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(YunshiActivity.class.getName(), started.getComponent().getClassName());
        YunshiActivity fortune = Robolectric.buildActivity(YunshiActivity.class, started).setup().get();
        idle();
        assertTrue(ScreenDump.visibleTexts(fortune.getWindow().getDecorView()).contains("周八"));
    }

    /** The fortune screen from the tab's today card: today's scores, then tomorrow's. */
    private void seeFortune(String name) throws Exception {
        // The ListView only creates views for visible rows. Each position is selected and the
        // looper run so its row is laid out, then the children are searched for the qushiView
        // card.
        ListView lv = tab.findViewById(R.id.listView);
        View card = null;
        for (int i = 0; i < lv.getCount() && card == null; i++) {
            lv.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < lv.getChildCount(); c++) {
                if (lv.getChildAt(c).findViewById(R.id.qushiView) != null) card = lv.getChildAt(c);
            }
        }
        card.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YunshiActivity.class.getName(), intent.getComponent().getClassName());
        YunshiActivity fortune = Robolectric.buildActivity(YunshiActivity.class, intent).setup().get();
        idle();
        ScreenDump.dump(fortune, "profile-6-fortune-today");
        List<String> texts = ScreenDump.visibleTexts(fortune.getWindow().getDecorView());
        assertTrue(texts.contains(name));
        // One Calendar serves both checks. It is formatted as today first, then moved forward one
        // day for tomorrow, both as yyyy-MM-dd.
        Calendar day = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        // Today's label has a suffix that tomorrow's lacks. The visible texts are the failure
        // message.
        assertTrue(texts + "", texts.contains("运势时间：" + today + "（当天）"));
        // the tomorrow tab
        ViewGroup tabs = fortune.findViewById(R.id.tabLayout);
        // The second tab of the fortune screen shows tomorrow.
        tabs.getChildAt(1).performClick();
        idle();
        ScreenDump.dump(fortune, "profile-7-fortune-tomorrow");
        day.add(Calendar.DATE, 1);
        String tomorrow = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        texts = ScreenDump.visibleTexts(fortune.getWindow().getDecorView());
        assertTrue(texts + "", texts.contains("运势时间：" + tomorrow));
        fortune.finish();
    }

    /**
     * lastStarted is the intent of the latest request for a result, and listIntent is main's
     * request for the current list. Both are read when results are delivered.
     */
    private Intent lastStarted, listIntent;

    private Intent startedFromMain(Class<?> type) throws Exception {
        View row = profileRow();
        row.performClick();
        return startedFrom(main, type);
    }

    private Intent startedFrom(Activity activity, Class<?> type) {
        // Takes the next queued request off the shadow, so each call uses up one request. The
        // check fails if it is for another activity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        lastStarted = started.intent;
        return started.intent;
    }

    private UserCreateActivity openList() throws Exception {
        Intent intent = startedFromMain(UserCreateActivity.class);
        UserCreateActivity list = Robolectric.buildActivity(UserCreateActivity.class, intent).setup().get();
        idle();
        // Recorded after the list is built, so later results go to main's request for this list.
        listIntent = intent;
        return list;
    }

    /** Fills and saves the profile form started with the intent; gives back its result. */
    private Intent fillForm(Intent intent, String name, int genderId, String dumpName) throws Exception {
        // Read before building the form. For a form opened from main, this is main's request, and
        // the result is delivered there at the end.
        Intent started = lastStarted;
        InputInfoActivity form = Robolectric.buildActivity(InputInfoActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        if (genderId != 0) form.findViewById(genderId).performClick();
        // Only a new profile, one without a user extra, goes through the birth time and place
        // pickers; an edit keeps its values.
        if (form.getIntent().getSerializableExtra("user") == null) {
            form.findViewById(R.id.tv_birthday).performClick();
            // Accepts the birth time picker's default.
            form.getWindow().getDecorView().findViewById(R.id.tv_complete).performClick();
            // birthplace from province.json: the first province, city and district
            form.findViewById(R.id.tv_birth_place).performClick();
            idle();
            if (!"main".equals(dumpName)) ScreenDump.dump(form, dumpName + "-place");
            form.getWindow().getDecorView().findViewById(R.id.tv_confirm).performClick();
            // The birthplace text has to show the first province and district after confirming.
            assertEquals("北京市 东城区", ((TextView) form.findViewById(R.id.tv_birth_place)).getText().toString());
        }
        if (!"main".equals(dumpName)) ScreenDump.dump(form, dumpName);
        form.findViewById(R.id.tv_submit).performClick();
        idle();
        // If the form did not finish, the failure message shows the latest toast as the reason.
        assertTrue("toast: " + toast(), form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        // For a form opened from main, the result is delivered at once. Forms opened from the list
        // return it to the caller.
        if ("main".equals(dumpName)) receive(main, started, result);
        return result;
    }

    /** The delete warning: its text names the profile and the lost paid content; confirm it. */
    private static void confirmDelete() {
        // Old dialogs stay in the shadow's list, so it is searched from the end for the newest
        // MaterialDialog still showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof MaterialDialog && shown.get(i).isShowing()) {
                ((MaterialDialog) shown.get(i)).getActionButton(DialogAction.POSITIVE).performClick();
                return;
            }
        }
        throw new AssertionError("no delete warning among " + shown);
    }

    private static String toast() {
        // Returns null until a toast has been shown. It reads the message from the app's own toast
        // layout.
        if (ShadowToast.getLatestToast() == null) return null;
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastMessage)).getText().toString();
    }

    private void receive(Activity activity, Intent request, Intent result) throws Exception {
        // Always delivers RESULT_OK, then idles so the caller's background work and redraw
        // complete.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
        idle();
    }

    private static ListView rows(UserCreateActivity list) {
        return list.findViewById(R.id.listView);
    }

    /**
     * Searches only the children laid out now. On failure the error lists every adapter name and
     * how many rows are shown.
     */
    private static View row(UserCreateActivity list, String name) {
        ListView lv = rows(list);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView tv = lv.getChildAt(i).findViewById(R.id.tv_name);
            if (name.equals(tv.getText().toString())) return lv.getChildAt(i);
        }
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getCount(); i++) names.add(((User) lv.getItemAtPosition(i)).getUsername());
        throw new AssertionError("no row " + name + " in " + names + ", " + lv.getChildCount() + " shown");
    }

    /**
     * Scrolls through every position, because the profile row may not be laid out. Fails if no
     * child has layout_user_info.
     */
    private View profileRow() throws Exception {
        ListView lv = tab.findViewById(R.id.listView);
        for (int i = 0; i < lv.getCount(); i++) {
            lv.setSelection(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < lv.getChildCount(); c++) {
                View row = lv.getChildAt(c).findViewById(R.id.layout_user_info);
                if (row != null) return row;
            }
        }
        throw new AssertionError("no profile row");
    }

    private String rowName() throws Exception {
        return ((TextView) profileRow().findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * The second tab of the main screen is the calendar. tab is set to the view of its
     * Calendar2Fragment.
     */
    private void openTab() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        idle();
        ViewGroup tabs = main.findViewById(R.id.main_tab_group);
        tabs.getChildAt(1).performClick();
        idle();
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Calendar2Fragment) tab = fragment.getView();
        }
    }

    /** Background work (database, server) runs on other threads: wait for it and run what it posts. */
    private static void idle() throws InterruptedException {
        // Twenty rounds of a 40 ms sleep plus 100 ms of looper time: about 0.8 s of real time for
        // worker threads and 2 s of posted main-thread work.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
