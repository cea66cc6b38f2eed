/*
 * An empty interface that declares no members of its own.
 */
package com.tx.txalmanac.presenter;

public interface ReminderContract {
}
