/*
 * Receives new and previous scroll offsets from an ObservableScrollView.
 */
package com.tx.txalmanac.view;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
