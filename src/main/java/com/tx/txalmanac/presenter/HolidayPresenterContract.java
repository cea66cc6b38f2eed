package com.tx.txalmanac.presenter;

public interface HolidayPresenterContract extends AlarmPresenterContract4 {

}
