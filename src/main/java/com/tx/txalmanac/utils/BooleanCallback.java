/*
 * Single-method callback interface that hands a boolean result back to its caller.
 */
package com.tx.txalmanac.utils;

/**
 * 回调接口
 */
public interface BooleanCallback {
    void onResult(boolean result);
}
