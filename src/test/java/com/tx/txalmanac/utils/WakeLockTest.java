/*
 * Checks WakeLock's static acquire and release on Robolectric's shadow PowerManager. One alarm id
 * gets a held PowerManager wake lock. A second acquire for the same id throws WakeLockException,
 * release frees the lock, and releasing the same id again throws as well.
 */
package com.tx.txalmanac.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.PowerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * A ringing alarm holds a wake lock keyed by its id (AlarmService); stopping or snoozing it
 * releases that lock once, and a second release is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeLockTest {

    @Before
    public void releaseLeftovers() throws WakeLock.WakeLockException {
        // WakeLock's calls are static and its locks outlive a single test. Releasing everything
        // first keeps a lock left by an earlier test from making acquire(7) throw.
        WakeLock.releaseAll();
    }

    @Test
    public void holdsOneLockPerAlarmUntilReleased() throws WakeLock.WakeLockException {
        WakeLock.acquire(RuntimeEnvironment.getApplication(), 7);
        // The shadow records each wake lock created, so the latest one is the lock this acquire
        // took.
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        try {
            WakeLock.acquire(RuntimeEnvironment.getApplication(), 7);
            fail("a second lock for the same alarm");
        } catch (WakeLock.WakeLockException expected) {
        }
        WakeLock.release(7);
        assertFalse(lock.isHeld());
        try {
            WakeLock.release(7);
            fail("released twice");
        } catch (WakeLock.WakeLockException expected) {
        }
    }
}
