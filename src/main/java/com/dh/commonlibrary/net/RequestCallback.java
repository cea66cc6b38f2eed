package com.dh.commonlibrary.net;

/**
 * Result of one request made through NetworkClient, delivered on the main thread: onStart before
 * the request goes out, then either onSuccess with the envelope's data or onError, then
 * onComplete.
 */
public interface RequestCallback<T> {

    default void onStart() {
    }

    /**
     * data is the envelope's data as text: a JSON object or array as JSON, a plain value as it is,
     * and "" when the envelope has none.
     */
    void onSuccess(T data);

    /**
     * code is the envelope's error_code with its msg, or -1 with the reason when the request
     * failed or the answer was not an envelope.
     */
    void onError(int code, String msg);

    default void onComplete() {
    }
}
