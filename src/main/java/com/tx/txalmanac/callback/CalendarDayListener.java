package com.tx.txalmanac.callback;

import com.tx.txalmanac.adapter.DayMsgViewHolder;

import java.util.Calendar;

/**
 * Asked to fill the page of a day that has no content yet.
 */
public interface CalendarDayListener {
    void onDaySelected(int position, Calendar day, DayMsgViewHolder holder);
}
