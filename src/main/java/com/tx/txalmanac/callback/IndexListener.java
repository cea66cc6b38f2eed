package com.tx.txalmanac.callback;

/**
 * Told which media to add: 0 record audio, 1 take a photo.
 */
public interface IndexListener {
    void onIndexChanged(int index);
}
