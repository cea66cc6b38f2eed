package com.dh.commonlibrary.net;

/**
 * A request callback that other clients (such as the weather client) also report to; the
 * NetworkClient requests accept it as well.
 */
public interface NetCallback<T> extends RequestCallback<T> {
}
