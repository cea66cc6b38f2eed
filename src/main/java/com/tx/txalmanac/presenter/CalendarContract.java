package com.tx.txalmanac.presenter;

/**
 * 日历信息接口
 */

public interface CalendarContract {
}
