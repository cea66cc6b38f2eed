package com.tx.txalmanac.callback;

/**
 * Told which tab or page is selected.
 */
public interface PositionListener {
    void onPositionChanged(int position);
}
