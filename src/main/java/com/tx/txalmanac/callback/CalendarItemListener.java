package com.tx.txalmanac.callback;

import android.view.View;

import com.tx.txalmanac.bean.CalendarBean;

/**
 * Clicks in the day detail list of the calendar tab.
 */
public interface CalendarItemListener {
    void clickTopEvent(CalendarBean bean);

    void clickHeaderView(CalendarBean bean);

    void clickBottomEvent(CalendarBean bean);

    /**
     * day is -1 for a whole period, 0 for today, 1 for tomorrow; tab is the trend tab to show.
     */
    void clickQushiView(int day, int tab);

    void onItemClick(View v, CalendarBean bean);

    void onItemLongClick(View v, CalendarBean bean);

    void onRefresh();
}
