package com.tx.txalmanac.callback;

/**
 * Told when the number of rows under a header changed.
 */
public interface SizeListener {
    void onSizeChanged(int headerPosition, int size);
}
