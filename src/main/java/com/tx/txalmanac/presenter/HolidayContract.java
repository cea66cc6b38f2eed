package com.tx.txalmanac.presenter;

/**
 * 节日
 */
public interface HolidayContract {
}
