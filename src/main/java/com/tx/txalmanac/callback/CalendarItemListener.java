package com.tx.txalmanac.callback;

import android.view.View;

import com.tx.txalmanac.bean.CalendarBean;

/**
 * Clicks in the day detail list of the calendar tab: the clicked view and the day shown.
 */
public interface CalendarItemListener {
    void onItemClick(View v, CalendarBean bean);

    void onItemLongClick(View v, CalendarBean bean);

    void onRefresh();
}
