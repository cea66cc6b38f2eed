/*
 * Receives page start, finish, error and JS message events, each as one string.
 */
package com.tx.commonwebviewlib;

public interface WebJsCallback {
    void onPageStarted(String url);
    void onPageFinished(String url);
    void onReceivedError(String url);
    void onJsMessage(String url);
}
