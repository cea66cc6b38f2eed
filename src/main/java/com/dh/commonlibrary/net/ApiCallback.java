package com.dh.commonlibrary.net;

/**
 * A request callback for the app's own API calls.
 */
public interface ApiCallback<T> extends RequestCallback<T> {
}
