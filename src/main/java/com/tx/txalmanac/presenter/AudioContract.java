/*
 * Declares an empty interface with no supertype and no members.
 */
package com.tx.txalmanac.presenter;

public interface AudioContract {
}
