package com.tx.txalmanac.view;

/**
 * onScrollChanged gets each new scrollY; onScrollSettled gets -1, 0 or 1 when a snap ends at
 * maxScrollY, in between, or at minScrollY.
 */
public interface ScrollListener {
    void onScrollChanged(float f);

    void onScrollSettled(int i);
}
