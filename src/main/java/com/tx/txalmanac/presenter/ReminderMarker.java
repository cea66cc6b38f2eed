/*
 * Declares an empty interface with no methods or supertypes.
 */
package com.tx.txalmanac.presenter;

public interface ReminderMarker {
}
