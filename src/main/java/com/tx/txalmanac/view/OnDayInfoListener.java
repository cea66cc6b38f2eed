/*
 * Callback handing the listener the selected DayInfo cell.
 */
package com.tx.txalmanac.view;

public interface OnDayInfoListener {
    void onDayInfoSelected(DayInfo item);
}
