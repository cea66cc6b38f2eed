/*
 * Callback carrying a chosen date's year, month, day and position.
 */
package com.tx.txalmanac.view;

public interface OnDateSelectListener {
    void onDateSelected(int year, int month, int day, int position);
}
