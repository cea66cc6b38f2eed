/*
 * Starts the holidays and solar-terms screen against a local HTTP server, whose address becomes
 * the network client's base URL before each test; the server is stopped after each test. The one
 * test walks the three pager pages in order: the holiday list fed by the server, the festival list
 * with days left and lunar dates, and the grid of solar terms. On each page it waits until the
 * list has rows, then idles the main looper so the rows are laid out, checks their texts and dumps
 * the screen. Rows are read through getChildAt, so only laid-out children are checked.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.dh.commonlibrary.net.NetworkClient;
import com.tx.txalmanac.ScreenDump;
import com.updrv.po.lifecalendar.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.StandInServer;

/** Holidays, festivals and solar terms, opened as the home holidays card opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JieRiJieQiScreenTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        // The address that start returns becomes the base URL for the screen's requests, so this
        // has to run before the screen is started.
        NetworkClient.setBaseUrl(server.start(0));
    }

    @After
    public void stopServer() {
        // Stopping after each test leaves nothing running when the next test starts its own
        // server.
        server.stop();
    }

    @Test
    public void festivalsWithDaysLeftAndTheYearsSolarTerms() throws Exception {
        // Screens.start resets library state, runs the activity through setup and idles the main
        // looper once before returning.
        final JieRiJieQiActivity screen = Screens.start(JieRiJieQiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JieRiJieQiActivity.class));
        ViewPager pager = screen.findViewById(R.id.viewPager_jieqi);
        // The three pages are the holidays, the festivals and the solar terms, in that order.
        assertEquals(3, pager.getAdapter().getCount());
        // This year's official arrangements, from the server, below a header.
        final ListView holidays = screen.findViewById(R.id.listView_jiari);
        // Row 0 is the header, so more than one row means server data has arrived. waitFor gives
        // up after about five seconds without failing, so a timeout shows up in the asserts below.
        Screens.waitFor(() -> holidays.getCount() > 1);
        // More than three rows means the header plus at least three holidays.
        assertTrue(holidays.getCount() > 3);
        Screens.idle(0);
        // Child 1 is the first holiday under the header. Its total must read like "共3天": 共, then
        // digits, then 天.
        assertEquals("元旦", ((TextView) holidays.getChildAt(1).findViewById(R.id.tv_jiari_name)).getText().toString());
        assertTrue(((TextView) holidays.getChildAt(1).findViewById(R.id.tv_jiari_total_day)).getText().toString().matches("共\\d+天"));
        ScreenDump.dump(screen, "jieri-1-holidays");

        // Passing false switches pages without the smooth-scroll animation.
        pager.setCurrentItem(1, false);
        Screens.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recyclerView_dazhong)).getAdapter().getItemCount() > 0);
        RecyclerView festivals = screen.findViewById(R.id.recyclerView_dazhong);
        Screens.idle(0);
        // This is the first laid-out festival row.
        TextView daysLeft = festivals.getChildAt(0).findViewById(R.id.tv_total_day);
        // The days-left text is either 今天 or a count such as 12天. The first argument prints the
        // actual text when the check fails.
        assertTrue(daysLeft.getText().toString(), daysLeft.getText().toString().matches("今天|\\d+天"));
        // The lunar date beside the solar one, e.g. 腊月初八, not the solar date again.
        String lunar = ((TextView) festivals.getChildAt(0).findViewById(R.id.tv_jiari_nongli)).getText().toString();
        // The pattern is an optional 闰, then one or two non-space characters plus 月, then exactly
        // two characters. A leap-month date such as 闰四月十五 matches as well.
        assertTrue(lunar, lunar.matches("闰?\\S{1,2}月\\S{2}"));
        ScreenDump.dump(screen, "jieri-2-festivals");

        pager.setCurrentItem(2, false);
        // Pending main-thread work for the new page runs before its adapter is polled below.
        Screens.idle(0);
        Screens.waitFor(() -> ((RecyclerView) screen.findViewById(R.id.recyclerView_jieqi)).getAdapter().getItemCount() > 0);
        RecyclerView terms = screen.findViewById(R.id.recyclerView_jieqi);
        // The grid holds all 24 terms of the year, not only those on screen.
        assertEquals(24, terms.getAdapter().getItemCount());
        Screens.idle(0);
        ScreenDump.dump(screen, "jieri-3-solarterms");
        // Each cell of the grid shows the term's name above its date.
        assertEquals("小寒", ((TextView) terms.getChildAt(0).findViewById(R.id.tv_jieqi_name)).getText().toString());
        // For every laid-out cell, Screens.word asserts that both the name and the date are shown
        // and that the view is wide enough to fit the measured text.
        for (int i = 0; i < terms.getChildCount(); i++) {
            for (int id : new int[]{R.id.tv_jieqi_name, R.id.tv_jieqi_time}) {
                Screens.word(terms.getChildAt(i), ((TextView) terms.getChildAt(i).findViewById(id)).getText().toString());
            }
        }
    }
}
