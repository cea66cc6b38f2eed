/*
 * Callback that delivers three string results in one call.
 */
package com.tx.txalmanac.utils;

public interface TripleStringCallback {
    void onResult(String msg1, String msg2, String msg3);
}
