/*
 * Drives MainActivity under Robolectric against a local HTTP server and checks the home tab
 * through what a user sees. It covers the current day's page, paging to other days and back, the
 * date picker, the explanation dialogs, the content cards, reminders read from the database, and
 * the module order a new MainActivity reads back. Every test starts from openHome, which points
 * NetworkClient at the server and pumps the main looper until the home fragment's current page
 * shows its yi text. The helpers page, text and idle are shared by the tests: page returns the
 * live view of the pager's current item, and idle advances the main looper's clock.
 */
package com.tx.txalmanac.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.dh.commonlibrary.net.NetworkClient;
import com.tx.txalmanac.activity.AlmanacExplain2Activity;
import com.tx.txalmanac.activity.CompassActivity;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.AlmanacData;
import com.tx.txalmanac.activity.ModuleManagerActivity;
import com.tx.txalmanac.activity.ShiChenYiJiActivity;
import com.tx.txalmanac.activity.YiJiActivity;
import com.tx.txalmanac.activity.YiJiCategoryActivity;
import com.tx.txalmanac.bean.ModuleItem;
import com.tx.txalmanac.module.ModuleManager;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.LunarCalendar;
import com.updrv.po.lifecalendar.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The home tab as a user runs it: the day's almanac, swiping days, "today", the popups, the module order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeFragmentTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own server; the
     * value returned by start becomes NetworkClient's base URL.
     */
    private final StandInServer server = new StandInServer();
    private MainActivity main;
    /**
     * Stays null until the activity's first support fragment appears in openHome's polling loop.
     */
    private HomeFragment home;

    @Before
    public void openHome() throws Exception {
        com.tx.txalmanac.account.AppDriver.resetLibraryState();
        NetworkClient.setBaseUrl(server.start(0));
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Up to 100 rounds of idle(100), about 10 seconds of looper time, until the fragment, its
        // current page and that page's yi text all exist. The first support fragment is taken as
        // the home tab and cast to HomeFragment. An empty yi text at the end of the loop is not
        // checked here and only shows up in later assertions.
        for (int i = 0; i < 100 && (home == null || page() == null || text(page(), R.id.tv_yi).isEmpty()); i++) {
            idle(100);
            if (!main.getSupportFragmentManager().getFragments().isEmpty()) {
                home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
            }
        }
        assertNotNull("the home tab is shown", home);
    }

    @After
    public void stopServer() {
        // idle(0) runs the tasks already due on the main looper before the server stops.
        idle(0);
        server.stop();
    }

    @Test
    public void showsTodaysAlmanac() {
        // Only the "year年/month月day日/" prefix of the solar line is checked. Calendar months are
        // zero-based, hence the +1; 8 March 2027 gives "2027年/3月8日/".
        Calendar today = Calendar.getInstance();
        View page = page();
        assertTrue(text(page, R.id.tv_solar_day).startsWith(String.format("%1$d年/%2$d月%3$d日/",
                today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))));
        // LunarCalendar takes a 1-based month, and its result must be a prefix of the lunar line.
        String lunar = LunarCalendar.getLunarMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        assertTrue(text(page, R.id.tv_nongli).startsWith(lunar));
        for (int id : new int[]{R.id.tv_yi, R.id.tv_ji, R.id.tv_chongsha_title, R.id.tv_zhishen, R.id.tv_jianchu, R.id.tv_pengzu, R.id.tv_jishen}) {
            assertFalse(text(page, id).isEmpty());
        }
        // The "today" button is hidden while today's own page is shown.
        assertEquals(View.GONE, home.mLayoutToday.getVisibility());
    }

    @Test
    public void swipeShowsThatDayAndTodayComesBack() {
        ViewPager pager = home.viewPager;
        int todayPos = pager.getCurrentItem();
        String todayYi = text(page(), R.id.tv_yi);
        String todayClash = text(page(), R.id.tv_chongsha_title);
        // Smooth-scrolls one page forward; idle(1500) gives the animation and the new day's data
        // time to finish before the page is read.
        pager.setCurrentItem(todayPos + 1, true);
        idle(1500);
        // Calendar.add rolls over month and year ends, so 31 December becomes 1 January of the
        // next year.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        View page = page();
        assertTrue(text(page, R.id.tv_solar_day).startsWith(String.format("%1$d年/%2$d月%3$d日/",
                tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH))));
        assertFalse(text(page, R.id.tv_yi).isEmpty());
        // Passes when at least one of the yi text and the clash title differs from today's.
        assertFalse(todayYi.equals(text(page, R.id.tv_yi)) && todayClash.equals(text(page, R.id.tv_chongsha_title)));
        assertEquals(View.VISIBLE, home.mLayoutToday.getVisibility());

        // Tapping the today layout must return the pager to the item it started on and hide the
        // button again.
        home.mLayoutToday.performClick();
        idle(1500);
        assertEquals(todayPos, pager.getCurrentItem());
        assertEquals(View.GONE, home.mLayoutToday.getVisibility());
    }

    @Test
    public void pickedDateShowsThatDay() {
        // Opens the date picker; idle(0) runs the tasks that show it.
        main.findViewById(R.id.layout_almanac_choose_time).performClick();
        idle(0);
        List<WheelView> wheels = new ArrayList<>();
        // Wheels are collected from the whole window in traversal order, so index 2 is the third
        // wheel found, the day wheel.
        collectWheels(main.getWindow().getDecorView(), wheels);
        assertEquals("year, month, day", 3, wheels.size());
        // The user turns the day wheel to another day of this month and taps done.
        Calendar picked = Calendar.getInstance();
        // Chooses day 1, or day 2 when today is the 1st, so the picked day differs from today and
        // exists in every month. The wheel is zero-based, so day 1 is item 0.
        int day = picked.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        wheels.get(2).setCurrentItem(day - 1);
        main.findViewById(R.id.tv_complete).performClick();
        idle(1500);
        // Only the day changes; year and month stay at today's.
        picked.set(Calendar.DAY_OF_MONTH, day);
        assertTrue(text(page(), R.id.tv_solar_day).startsWith(String.format("%1$d年/%2$d月%3$d日/",
                picked.get(Calendar.YEAR), picked.get(Calendar.MONTH) + 1, day)));
        assertEquals(View.VISIBLE, home.mLayoutToday.getVisibility());
        // After done, the picker's complete button is gone from the activity's view tree.
        assertEquals(null, main.findViewById(R.id.tv_complete));

        // The picker's left button goes back to today.
        main.findViewById(R.id.layout_almanac_choose_time).performClick();
        idle(0);
        // The reopened picker's cancel button reads "回到今天", and tapping it must bring back today's
        // page and hide the today button.
        TextView back = main.findViewById(R.id.tv_cancel);
        assertEquals("回到今天", text(back));
        back.performClick();
        idle(1500);
        assertEquals(View.GONE, home.mLayoutToday.getVisibility());
        Calendar today = Calendar.getInstance();
        assertTrue(text(page(), R.id.tv_solar_day).startsWith(String.format("%1$d年/%2$d月%3$d日/",
                today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH))));
    }

    /**
     * Depth-first walk that adds each WheelView whose parent is shown. isShown also needs every
     * ancestor to be visible, so wheels inside hidden layouts are skipped.
     */
    private static void collectWheels(View view, List<WheelView> out) {
        if (view instanceof WheelView && view.getParent() instanceof View && ((View) view.getParent()).isShown()) {
            out.add((WheelView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectWheels(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void popupsOpenWithTheirExplanation() {
        // Each popup is read with ShadowDialog.getLatestDialog right after its tap and dismissed
        // before the next one opens.
        page().findViewById(R.id.view_yi_click).performClick();
        idle(0);
        Dialog yi = ShadowDialog.getLatestDialog();
        assertEquals("今日宜", text(yi.findViewById(R.id.tv_dialog_header_title)));
        assertFalse(text(yi.findViewById(R.id.tv_yj_explain)).isEmpty());
        yi.dismiss();

        page().findViewById(R.id.view_pengzu_click).performClick();
        idle(0);
        Dialog pengzu = ShadowDialog.getLatestDialog();
        assertEquals("彭祖百忌", text(pengzu.findViewById(R.id.tv_dialog_header_title)));
        RecyclerView list = pengzu.findViewById(R.id.recyclerView_pengzu);
        // The Pengzu dialog lists two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        pengzu.dismiss();

        // The day's lunar mansion in the header.
        home.tvGanZhi.performClick();
        idle(0);
        Dialog mansion = ShadowDialog.getLatestDialog();
        assertEquals("二十八星宿", text(mansion.findViewById(R.id.tv_dialog_header_title)));
        mansion.dismiss();

        // The compass opens the direction screen.
        page().findViewById(R.id.iv_compass1).performClick();
        // getNextStartedActivity returns the recorded intent; no CompassActivity is built.
        assertEquals(CompassActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cardsShowTheirContent() {
        RecyclerView cards = home.mRv;
        TextView holiday = null;
        // Scrolls 300 px per step for up to 50 steps, looking up tv_jieri_name anywhere in the
        // activity. At i = 9, 19, 29 and so on, the list jumps back to position 0 and is swept
        // again.
        for (int i = 0; i < 50 && holiday == null; i++) {
            cards.scrollBy(0, 300);
            idle(100);
            holiday = main.findViewById(R.id.tv_jieri_name);
            if (i % 10 == 9) {
                cards.scrollToPosition(0);
            }
        }
        assertNotNull("the holiday card lists the coming festivals", holiday);
        assertFalse(text(holiday).isEmpty());
        cards.scrollToPosition(0);
        idle(100);
        TextView hour = null;
        TextView wuxing = null;
        // A view already found is kept, so a later scroll that takes its card off screen cannot
        // reset it to null.
        for (int i = 0; i < 20 && (hour == null || wuxing == null); i++) {
            cards.scrollBy(0, 300);
            idle(100);
            hour = hour != null ? hour : (TextView) main.findViewById(R.id.tv_shichen_content);
            wuxing = wuxing != null ? wuxing : (TextView) main.findViewById(R.id.tv_rizhu_tg);
        }
        assertTrue(text(hour).contains("时("));
        assertTrue(text(wuxing).startsWith("日柱天干"));

        // A tap on the first hour of the grid shows that hour.
        RecyclerView hours = main.findViewById(R.id.recyclerView);
        hours.getChildAt(0).performClick();
        idle(100);
        assertTrue(text(main.findViewById(R.id.tv_shichen_content)).contains("时(23:00-00:59)"));

        // The wedding shortcut searches the days good for it.
        cards.scrollToPosition(1);
        idle(100);
        main.findViewById(R.id.tv_marry).performClick();
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(YiJiActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("嫁娶", search.getStringExtra("keyword"));
    }

    @Test
    public void remindersCardListsTheSavedReminders() {
        // A type 1 reminder, created and due at 2027-03-08 09:30. Calendar.set leaves the current
        // seconds and milliseconds, which the shown date and minute ignore.
        AlarmBean alarm = new AlarmBean();
        alarm.setType(1);
        alarm.setTitle("看牙医");
        Calendar when = Calendar.getInstance();
        when.set(2027, Calendar.MARCH, 8, 9, 30);
        alarm.setCreateTime(when.getTimeInMillis());
        alarm.setRemindTime(when.getTimeInMillis());
        alarm.setIsOpen(1);
        // Stored directly in the database before a second MainActivity is built, so that
        // activity's reminder card can read it.
        AlmanacDbHelper.saveAlarm(alarm);
        // The next start of the home tab reads the stored reminders.
        MainActivity again = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        TextView title = null;
        // Up to 60 rounds that scroll the card list 200 px each, until tv_remind_title appears.
        for (int i = 0; i < 60 && title == null; i++) {
            idle(100);
            View cards = again.findViewById(R.id.recyclerView_container);
            if (cards != null) {
                cards.scrollBy(0, 200);
            }
            title = again.findViewById(R.id.tv_remind_title);
        }
        assertNotNull(title);
        assertEquals("看牙医", text(title));
        // The reminder row is three parents above the title; its date is expected as yyyy-MM-dd
        // and its time as HH:mm.
        View row = (View) title.getParent().getParent().getParent();
        assertEquals("2027-03-08", text(row, R.id.tv_time_date));
        assertEquals("09:30", text(row, R.id.tv_time_hour));
    }

    @Test
    public void dayPickedInTheAuspiciousDaySearchShowsThatDay() {
        // The search button in the yi dialog must start YiJiCategoryActivity.
        page().findViewById(R.id.view_yi_click).performClick();
        idle(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_jiri_query).performClick();
        idle(0);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(YiJiCategoryActivity.class.getName(), search.getComponent().getClassName());
        // The search hands back the day the user picked there.
        Intent picked = new Intent();
        picked.putExtra("year", "2027");
        picked.putExtra("month", "2");
        picked.putExtra("day", "6");
        // receiveResult delivers this result to the activity that started the search, matched by
        // the recorded intent.
        shadowOf(main).receiveResult(search, Activity.RESULT_OK, picked);
        idle(1500);
        assertTrue(text(page(), R.id.tv_solar_day).startsWith("2027年/2月6日/"));
        // The header shows the year and month of the day handed back.
        assertEquals("2027年2月", text(home.mTvAlmanacTime));
    }

    @Test
    public void hourCardListsEachHoursYiJi() {
        RecyclerView cards = home.mRv;
        View hourText = null;
        // Scrolls up to 20 times to bring the hour card's text on screen.
        for (int i = 0; i < 20 && hourText == null; i++) {
            cards.scrollBy(0, 300);
            idle(100);
            hourText = main.findViewById(R.id.tv_shichen_content);
        }
        // The user taps the hour card beside its hour cells.
        cards.findContainingItemView(hourText).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ShiChenYiJiActivity.class.getName(), started.getComponent().getClassName());
        Calendar today = Calendar.getInstance();
        assertEquals(LunarCalendar.getDayGanzhi(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)),
                started.getStringExtra("rizhu"));
        ShiChenYiJiActivity screen = Robolectric.buildActivity(ShiChenYiJiActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView_shichenyiji);
        // Polls up to 30 rounds until the first row exists and has ji text.
        for (int i = 0; i < 30 && (list.getChildCount() == 0 || text(list.getChildAt(0), R.id.tv_ji).isEmpty()); i++) {
            idle(100);
        }
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(text(list.getChildAt(0), R.id.tv_shichen1).endsWith("子时"));
        // Down to the last hour: each hour shows its ji; one hour of the day has no yi at all.
        List<String> hours = new ArrayList<>();
        boolean noYi = false;
        // Only some rows are laid out at a time, so the list is scrolled 200 px per round for up
        // to 30 rounds. Each new hour name is checked once: every hour needs ji text, and at least
        // one must have an empty yi.
        for (int i = 0; i < 30 && hours.size() < 12; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View row = list.getChildAt(c);
                String hour = text(row, R.id.tv_shichen1);
                if (!hours.contains(hour)) {
                    hours.add(hour);
                    assertFalse(text(row, R.id.tv_ji).isEmpty());
                    noYi |= text(row, R.id.tv_yi).isEmpty();
                }
            }
            list.scrollBy(0, 200);
            idle(0);
        }
        assertEquals(12, hours.size());
        assertTrue(noYi);
    }

    @Test
    public void explanationPageShowsTheDaysItems() {
        // The day's almanac as the current page holds it, with the Pengzu section asked for.
        AlmanacData day = home.homeDelegate.getAdapter().getAlmanacData().get(home.viewPager.getCurrentItem());
        assertNotNull(day);
        Intent intent = new Intent(main, AlmanacExplain2Activity.class);
        intent.putExtra("almanacData", day);
        intent.putExtra("pos", 9);
        // On a device the intent is parcelled on its way to the new screen.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        AlmanacExplain2Activity screen = Robolectric.buildActivity(AlmanacExplain2Activity.class, intent).setup().get();
        idle(100);
        // The screen's zhishen title must equal the home page's zhishen text for the same day.
        assertEquals(text(page(), R.id.tv_zhishen), text(screen.findViewById(R.id.tv_zhishen_title)));
        assertFalse(text(screen.findViewById(R.id.tv_zhishen_sub_title)).isEmpty());
        assertFalse(text(screen.findViewById(R.id.tv_jianchu_sub_title)).isEmpty());
        android.widget.ListView yi = screen.findViewById(R.id.recyclerView_yi);
        assertTrue(yi.getAdapter().getCount() > 0);
        assertEquals(2, ((android.widget.ListView) screen.findViewById(R.id.recyclerView_pengzu)).getAdapter().getCount());
    }

    @Test
    public void moduleOrderIsKeptAfterRestart() {
        // notifyDataSetChanged, then a scroll to the second-to-last adapter item, where
        // layout_add_module is expected.
        home.homeAdapter.notifyDataSetChanged();
        RecyclerView cards = home.mRv;
        cards.scrollToPosition(home.homeAdapter.getItemCount() - 2);
        idle(100);
        main.findViewById(R.id.layout_add_module).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ModuleManagerActivity.class.getName(), started.getComponent().getClassName());
        ModuleManagerActivity manager = Robolectric.buildActivity(ModuleManagerActivity.class, started).setup().get();
        idle(0);
        RecyclerView added = manager.findViewById(R.id.recyclerView_added);
        String first = text(added.getChildAt(0).findViewById(R.id.tv_module_name));
        // Take the first module out, then add it back: it goes to the end.
        added.getChildAt(0).findViewById(R.id.iv_module).performClick();
        idle(0);
        RecyclerView unadded = manager.findViewById(R.id.recyclerView_unadded);
        unadded.getChildAt(0).findViewById(R.id.iv_module).performClick();
        idle(0);

        // After a restart the stored order is read again.
        List<String> names = new ArrayList<>();
        for (ModuleItem item : ModuleManager.getInstance().getModules()) {
            names.add(item.getModuleName());
        }
        // Six stored modules, with the re-added one last at index 5.
        assertEquals(6, names.size());
        assertEquals(first, names.get(5));
        MainActivity again = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        HomeFragment home2 = null;
        for (int i = 0; i < 50 && home2 == null; i++) {
            idle(100);
            if (!again.getSupportFragmentManager().getFragments().isEmpty()) {
                home2 = (HomeFragment) again.getSupportFragmentManager().getFragments().get(0);
            }
        }
        assertNotNull(home2);
        // The new activity's adapter item at position 6 must have the type of stored module 5, one
        // position further on than the module's own index.
        assertEquals(ModuleManager.getInstance().getModules().get(5).getModuleType(), home2.homeAdapter.getItemViewType(6));
    }

    @Test
    public void dragOrdersTheModulesAndTheOrderIsStored() {
        ModuleManagerActivity manager = Robolectric.buildActivity(ModuleManagerActivity.class,
                new Intent(main, ModuleManagerActivity.class)).setup().get();
        idle(0);
        RecyclerView added = manager.findViewById(R.id.recyclerView_added);
        View first = added.getChildAt(0);
        String name = text(first.findViewById(R.id.tv_module_name));
        // Touch point at the centre of the first row, in the list's coordinates.
        float x = first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // The user holds the first module and drags it down past the next two.
        added.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        first.performLongClick();
        for (int step = 1; step <= 10; step++) {
            added.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + step * 20, android.view.MotionEvent.ACTION_MOVE, x, y + step * first.getHeight() * 0.25f, 0));
            idle(20);
        }
        added.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 400, android.view.MotionEvent.ACTION_UP, x, y + 2.5f * first.getHeight(), 0));
        idle(500);
        // The stored order, as the next start reads it.
        List<ModuleItem> stored = ModuleManager.getInstance().getModules();
        assertEquals(name, stored.get(2).getModuleName());
    }

    /**
     * Returns null until the fragment, its delegate and the delegate's adapter exist, so openHome
     * can poll it; getActiveViews is looked up by the pager's current item.
     */
    private View page() {
        if (home == null || home.homeDelegate == null || home.homeDelegate.getAdapter() == null) {
            return null;
        }
        return home.homeDelegate.getAdapter().getActiveViews().get(home.viewPager.getCurrentItem());
    }

    private static String text(View root, int id) {
        return text(root.findViewById(id));
    }

    /**
     * Null text reads as "". A view that is not a TextView throws ClassCastException, and a view
     * that is missing throws NullPointerException.
     */
    private static String text(View view) {
        CharSequence text = ((TextView) view).getText();
        return text == null ? "" : text.toString();
    }

    /**
     * Sleeps real time, capped at 100 ms, so background work can progress. It then advances the
     * main looper's clock by the full amount and runs the tasks due: idle(1500) costs 100 ms of
     * wall time but moves 1500 ms of looper time.
     */
    private static void idle(long millis) {
        try {
            Thread.sleep(Math.min(millis, 100));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
