package com.tx.txalmanac.callback;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Handles a call the web page made through the JS bridge; the answer goes to callback.
 */
public interface JsCallListener {
    void onJsCall(String action, String data, String refText, String refData, CallBackFunction callback);
}
