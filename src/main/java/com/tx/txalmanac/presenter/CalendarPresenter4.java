/*
 * Presents calendar data to a CalendarView2: loadYunshi requests the yunshi index over the
 * network, answered by YunshiCallback, and loadDayInfo builds one day's almanac data through
 * DayInfoLoader as a background task.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.bean.User;
import com.tx.txalmanac.net.AlmanacApi;

import com.dh.commonutilslib.DateNames;

public class CalendarPresenter4 extends BasePresenter<CalendarView2> implements SettingsView {
    public synchronized void loadYunshi(User user) {
        // Gender 2 is sent as 1 and every other value as 0; the user's time and today's date go as
        // formatted strings.
        addSubscription(AlmanacApi.getYunshiIndex(DateNames.formatDate(user.getTime(), "yyyy-MM-dd HH:mm"), user.getGender() == 2 ? 1 : 0, DateNames.formatDate(System.currentTimeMillis(), "yyyy-MM-dd"), new YunshiCallback(this)));
    }

    public void loadDayInfo(int year, int month, int day) {
        addSubscription(ThreadUtils.runAsync(new DayInfoLoader(this, year, month, day)));
    }
}
