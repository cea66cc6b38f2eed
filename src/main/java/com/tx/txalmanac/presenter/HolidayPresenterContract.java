/*
 * Presenter contract, extending AlarmPresenterContract4, for loading a date's hourly fortune,
 * holidays, solar term and day background, requesting the background again, and checking the
 * background version.
 */
package com.tx.txalmanac.presenter;

import java.util.Calendar;

public interface HolidayPresenterContract extends AlarmPresenterContract4 {

    void loadHourlyFortune(int year, int month, int day, boolean isLoadMore, int lastDayOfMonth);

    void loadHolidays(int year, int month, int day);

    void loadSolarTerm(int year, int month, int day);

    void loadDayBackground(Calendar calendar);

    void requestDayBackground(Calendar calendar);

    void checkBackgroundVersion(Calendar calendar);
}
