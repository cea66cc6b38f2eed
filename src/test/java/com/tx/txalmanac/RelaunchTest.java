/*
 * Checks that a pending relaunch flag ends the process only when the app goes to the background.
 * AboutActivity serves as any screen, and its controller moves it between foreground and
 * background. The result is read from ShadowProcess's kill record and the "relaunch" preference.
 */
package com.tx.txalmanac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.dh.commonutilslib.PreferenceHelper;
import com.tx.txalmanac.activity.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

/** A pending hot-fix relaunch ends the process once the app goes to the background. */
@RunWith(RobolectricTestRunner.class)
public class RelaunchTest {

    @Test
    public void relaunchFlagEndsTheProcessInTheBackgroundOnce() {
        // setup creates, starts and resumes the screen, so pause and stop move it to the
        // background.
        ActivityController<AboutActivity> screen = Robolectric.buildActivity(AboutActivity.class).setup();
        screen.pause().stop();
        assertFalse("no relaunch pending: the process stays", ShadowProcess.wasKilled(Process.myPid()));

        // The flag is set while the screen is in the background, and the process is expected to
        // survive until the app next leaves the foreground.
        PreferenceHelper.getInstance().putInt("relaunch", 1);
        screen.restart().resume();
        assertFalse("in the foreground the process stays", ShadowProcess.wasKilled(Process.myPid()));
        screen.pause().stop();
        // Going to the background with the flag set is expected to clear it to 0 and kill the
        // process.
        assertEquals(0, PreferenceHelper.getInstance().getInt("relaunch"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
