/*
 * Opens the daily message screen with the plain intent home card 6 uses, against a local server.
 * It checks that the pager opens on the last of its seven pages, today, then swipes one page back
 * and returns, saving a screen dump of each day.
 */
package com.tx.txalmanac.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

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

/** The daily message page, opened as home card 6 opens it, swiped a day back and forth. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DayMsgScreenTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, and the returned base URL serves the messages the pages load.
        NetworkClient.setBaseUrl(server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void opensOnTodayAndSwipesBetweenDays() throws Exception {
        DayMsgActivity screen = Screens.start(DayMsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DayMsgActivity.class));
        // The condition never holds, so this only gives loading the full time Screens.waitFor
        // allows.
        Screens.waitFor(() -> false);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(7, pager.getAdapter().getCount());
        // Page 6 of 0 to 6 is today, so page 5 is yesterday.
        assertEquals(6, pager.getCurrentItem());
        ScreenDump.dump(screen, "daymsg-today");
        pager.setCurrentItem(5);
        Screens.idle(500);
        ScreenDump.dump(screen, "daymsg-yesterday");
        pager.setCurrentItem(6);
        Screens.idle(500);
        assertEquals(6, pager.getCurrentItem());
    }
}
