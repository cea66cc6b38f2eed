package com.tx.txalmanac.callback;

/**
 * Progress of a pull gesture.
 */
public interface ProgressListener {
    void onProgress(float distance, float offset);

    void onStart();
}
