/*
 * Declares no methods, so implementing it requires nothing.
 */
package com.tx.txalmanac.presenter;

public interface AlarmDeleteListener  {
}
