/*
 * Receives new and previous scroll offsets from an ObservableHorizontalScrollView.
 */
package com.tx.txalmanac.view;

public interface ScrollListener {

    void onScrollChanged(ObservableHorizontalScrollView scrollView,
                         int x, int y, int oldx, int oldy);

}
