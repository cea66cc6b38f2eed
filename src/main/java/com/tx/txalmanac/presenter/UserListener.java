/*
 * Empty interface with no members and no supertype.
 */
package com.tx.txalmanac.presenter;

public interface UserListener {
}
