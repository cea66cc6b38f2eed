package com.tx.txalmanac.callback;

/**
 * State of a download: (re)started, percent done, finished.
 */
public interface StateListener {
    void onStart();

    void onProgress(int progress);

    void onComplete(boolean done);
}
