package com.tx.txalmanac.callback;

/**
 * Told when a started action (such as a recording) has ended by itself.
 */
public interface ActionListener {
    void onDone();
}
