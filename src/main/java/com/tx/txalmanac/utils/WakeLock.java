/*
 * Keeps a static table from alarm id to a screen-waking wake lock, shared by every caller and
 * guarded by the class-level synchronized methods. acquire must run before release for the same
 * id, and a second acquire for a held id throws. releaseAll releases every lock and empties the
 * table.
 */
package com.tx.txalmanac.utils;

import android.content.Context;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Wake locks held while alarms ring, one per alarm id. Acquiring turns the screen on.
 */
public final class WakeLock {

    /**
     * Thrown when a lock for the id is already held, none is held, or there is no power service.
     */
    public static class WakeLockException extends Exception {
        public WakeLockException(String message) {
            super(message);
        }
    }

    private static final SparseArray<PowerManager.WakeLock> LOCKS = new SparseArray<>();

    private WakeLock() {
    }

    @SuppressWarnings("deprecation")
    public static synchronized void acquire(Context context, int id) throws WakeLockException {
        if (LOCKS.get(id) != null) {
            throw new WakeLockException("wake lock " + id + " is already held");
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (pm == null) {
            throw new WakeLockException("no power manager");
        }
        // These flags make acquiring turn the screen on brightly, and ON_AFTER_RELEASE keeps it on
        // for a while after release.
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "almanac:alarm" + id);
        // Without reference counting, one release() frees the lock however many times acquire()
        // ran on it.
        lock.setReferenceCounted(false);
        lock.acquire();
        LOCKS.put(id, lock);
    }

    public static synchronized void release(int id) throws WakeLockException {
        PowerManager.WakeLock lock = LOCKS.get(id);
        if (lock == null) {
            throw new WakeLockException("no wake lock " + id + " is held");
        }
        // Removed from the table first, so the id can be acquired again even when the lock is no
        // longer held.
        LOCKS.remove(id);
        if (lock.isHeld()) {
            lock.release();
        }
    }

    public static synchronized void releaseAll() throws WakeLockException {
        int count = LOCKS.size();
        for (int i = 0; i < count; i++) {
            PowerManager.WakeLock lock = LOCKS.valueAt(i);
            if (lock.isHeld()) {
                lock.release();
            }
        }
        LOCKS.clear();
    }
}
