/*
 * Drives the main screen's calendar tab against a local server whose address is set as
 * NetworkClient's base URL before each test. openTab builds MainActivity, taps the second tab, and
 * finds Calendar2Fragment's view and its month grid. swipe and tap send synthetic touch events,
 * and drawGrid renders the grid onto a recording Canvas to capture its texts and small circles.
 * waitAndIdle follows each step so that background threads finish and their main-looper posts run.
 */
package com.tx.txalmanac.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dh.commonlibrary.net.NetworkClient;
import com.tx.txalmanac.ScreenDump;
import com.tx.txalmanac.activity.MainActivity;
import com.tx.txalmanac.bean.AlarmBean;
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
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/**
 * The calendar tab as a user runs it: the main screen's second tab shows this month with
 * lunar dates and the marks (holiday rest days, the user's reminders), a swipe moves to another
 * month, a tap on a day shows that day's details below, and "today" comes back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CalendarTabTest {
    /**
     * A new server per test instance; start's return value becomes NetworkClient's base URL.
     */
    private final StandInServer server = new StandInServer();
    /**
     * Captured once per test, and every expected header, day and swipe count is derived from it.
     */
    private final Calendar now = Calendar.getInstance();
    private Activity main;
    /**
     * Set by openTab, so every helper below needs openTab to have run first.
     */
    private View tab, grid;

    @Before
    public void startServer() throws Exception {
        NetworkClient.setBaseUrl(server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void showsThisMonthWithLunarDatesAndMarks() throws Exception {
        // A one-time reminder the user set today.
        AlarmBean alarm = new AlarmBean();
        alarm.setTitle("看牙医");
        alarm.setType(1);
        alarm.setRepeat("不重复");
        alarm.setIsOpen(1);
        // Created just before now and due an hour after it, so the one-time reminder is still
        // pending.
        alarm.setCreateTime(now.getTimeInMillis() - 1000);
        alarm.setRemindTime(now.getTimeInMillis() + 3600000);
        alarm.save();

        openTab();
        ScreenDump.dump(main, "calendar-1-this-month");
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", header());
        Drawn drawn = drawGrid();
        int days = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            assertTrue("day " + day + " is drawn", drawn.texts.contains(String.valueOf(day)));
        }
        // each cell has a lunar line under its number, and the reminder puts a dot on today
        assertTrue(drawn.texts.size() >= 2 * 42);
        assertTrue("the reminder's day is marked", drawn.smallCircles > 0);
        assertDetailsOf(now);
        List<String> texts = ScreenDump.visibleTexts(main.getWindow().getDecorView());
        assertTrue(texts.contains("看牙医"));
        // below the day: the birth profile's fortune rows
        android.widget.ListView list = tab.findViewById(R.id.listView);
        list.setSelection(list.getCount() - 1);
        waitAndIdle();
        ScreenDump.dump(main, "calendar-1-fortune");
        // the birth profile's fortune came: its lucky number is filled in
        TextView luckyNumber = tab.findViewById(R.id.tv_lucky_number);
        // The lucky number must be exactly one digit.
        assertTrue(luckyNumber.getText().toString().matches("\\d"));
        list.setSelection(2);
        waitAndIdle();
        ScreenDump.dump(main, "calendar-1-profile");
    }

    @Test
    public void movesToOctoberWithItsHolidayAndSelectsADay() throws Exception {
        openTab();
        int month = now.get(Calendar.MONTH) + 1;
        toOctober();
        ScreenDump.dump(main, "calendar-2-october");
        // When this month is already October no swipe happens, and the today button stays hidden.
        assertEquals(month == 10 ? View.GONE : View.VISIBLE, tab.findViewById(R.id.layout_today).getVisibility());

        // tap the 20th (row and column from the month's first weekday)
        Calendar day = Calendar.getInstance();
        day.set(now.get(Calendar.YEAR), 9, 20);
        Calendar first = Calendar.getInstance();
        first.set(now.get(Calendar.YEAR), 9, 1);
        // Zero-based cell of the 20th: the weekday offset of the 1st (Sunday is 0) plus 19. If the
        // 1st is a Wednesday (4), index 22 gives column 1 and row 3.
        int index = first.get(Calendar.DAY_OF_WEEK) - 1 + 19;
        tap(index % 7, index / 7);
        ScreenDump.dump(main, "calendar-3-selected");
        assertDetailsOf(day);
        // its card opens that day in the almanac tab
        tab.findViewById(R.id.view_yj).performClick();
        Intent almanac = shadowOf(main).getNextStartedActivity();
        assertEquals(0, almanac.getIntExtra("currentIndex", -1));
        Calendar sent = (Calendar) almanac.getSerializableExtra("calendar");
        assertEquals(20, sent.get(Calendar.DAY_OF_MONTH));
        // 9 is October in Calendar's zero-based months.
        assertEquals(9, sent.get(Calendar.MONTH));

        if (month != 10) {
            tab.findViewById(R.id.layout_today).performClick();
            waitAndIdle();
            assertEquals(now.get(Calendar.YEAR) + "年" + month + "月", header());
            assertDetailsOf(now);
        }
    }

    @Test
    public void holidaysComeFromTheCacheWhenTheServerIsGone() throws Exception {
        openTab();
        // The first open fills the cache. With the activity finished and the server stopped,
        // toOctober's rest-day check must pass from cached holidays alone.
        main.finish();
        server.stop();
        openTab();
        toOctober();
    }

    /** Swipes to October of this year, where National Day's days off carry the rest mark. */
    private void toOctober() throws InterruptedException {
        int month = now.get(Calendar.MONTH) + 1;
        // One swipe per month: back for months after October and forward for months before it, so
        // July makes three forward swipes.
        for (int i = month; i > 10; i--) swipe(-1);
        for (int i = month; i < 10; i++) swipe(1);
        assertEquals(now.get(Calendar.YEAR) + "年10月", header());
        int rest = 0;
        for (String text : drawGrid().texts) if ("休".equals(text)) rest++;
        // National Day's week must show at least seven "休" marks.
        assertTrue("rest days of National Day: " + rest, rest >= 7);
    }

    private void openTab() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        waitAndIdle();
        ViewGroup tabs = main.findViewById(R.id.main_tab_group);
        tabs.getChildAt(1).performClick();
        waitAndIdle();
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // The fragment is picked by type from the manager's list; if several match, the last
            // one wins.
            if (fragment instanceof Calendar2Fragment) tab = fragment.getView();
        }
        // The month page that tap and drawGrid work on is the calendar view's first child.
        grid = ((ViewGroup) tab.findViewById(R.id.calendarView)).getChildAt(0);
    }

    private String header() {
        return ((TextView) tab.findViewById(R.id.tv_header_time)).getText().toString();
    }

    private void assertDetailsOf(Calendar day) {
        String[] lunar = LunarCalendar.getLunarMonthDay(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        List<String> texts = ScreenDump.visibleTexts(main.getWindow().getDecorView());
        // The details are expected to show the lunar month and day strings joined with nothing
        // between them.
        assertTrue(texts + " shows " + lunar[0] + lunar[1], texts.contains(lunar[0] + lunar[1]));
    }

    /** A horizontal swipe over the month grid: 1 to the next month, -1 to the previous one. */
    private void swipe(int direction) throws InterruptedException {
        View calendarView = tab.findViewById(R.id.calendarView);
        // The swipe runs at mid height from 80% to 20% of the width for the next month, mirrored
        // for the previous. It has five moves 10 ms apart, and the finger lifts at 60 ms.
        float y = calendarView.getHeight() / 2f, from = calendarView.getWidth() * (direction > 0 ? 0.8f : 0.2f);
        float to = calendarView.getWidth() * (direction > 0 ? 0.2f : 0.8f);
        long t = SystemClock.uptimeMillis();
        calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        calendarView.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        waitAndIdle();
    }

    private void tap(int column, int row) throws InterruptedException {
        // Aims at the centre of a cell in a 7 by 6 grid; on a 1008 px wide grid, column 1 gives x
        // = 144 × 1.5 = 216.
        float x = grid.getWidth() / 7f * (column + 0.5f), y = grid.getHeight() / 6f * (row + 0.5f);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitAndIdle();
    }

    /** What the month grid draws: its texts and how many small dots (reminder marks). */
    private Drawn drawGrid() {
        final Drawn drawn = new Drawn();
        // 3 dp in pixels, 6 px at xhdpi density 2. Circles of that radius or less count as
        // reminder marks.
        final float dot = 3 * grid.getResources().getDisplayMetrics().density;
        // Each call is recorded and then passed on, so the bitmap is still drawn as usual.
        Canvas canvas = new Canvas(Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.texts.add(text);
                super.drawText(text, x, y, paint);
            }

            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                if (radius <= dot) drawn.smallCircles++;
                super.drawCircle(cx, cy, radius, paint);
            }
        };
        grid.draw(canvas);
        return drawn;
    }

    static class Drawn {
        final List<String> texts = new ArrayList<>();
        int smallCircles;
    }

    /** Background work (database, server) runs on other threads: wait for it and run what it posts. */
    private static void waitAndIdle() throws InterruptedException {
        // 30 rounds of 40 ms real sleep plus 100 ms of looper time, about 1.2 s of wall time and 3
        // s of posted-task time.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
