/*
 * Callback receiving the index of the tab that was selected.
 */
package com.tx.txalmanac.view;

public interface OnTabSelectedListener {
        void onTabSelected(int position);
}
