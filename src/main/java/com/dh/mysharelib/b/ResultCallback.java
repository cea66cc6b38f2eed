/*
 * Single-method callback that receives one result of type T.
 */
package com.dh.mysharelib.b;

public interface ResultCallback<T> {
    void onResult(T result);
}
