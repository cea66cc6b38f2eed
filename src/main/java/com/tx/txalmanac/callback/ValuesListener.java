package com.tx.txalmanac.callback;

/**
 * New sensor readings: the heading in degrees and the raw values.
 */
public interface ValuesListener {
    void onValuesChanged(float degree, double[] values);
}
