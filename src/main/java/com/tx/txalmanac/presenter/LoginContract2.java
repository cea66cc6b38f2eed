/*
 * Empty interface with no members to implement.
 */
package com.tx.txalmanac.presenter;

public interface LoginContract2 {
}
