/*
 * Empty interface declaring no members.
 */
package com.tx.txalmanac.presenter;

public interface UpdateContract {
}
