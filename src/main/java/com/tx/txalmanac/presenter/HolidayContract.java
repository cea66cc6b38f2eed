/*
 * Holds the holiday view contract: a list of HolidayItem to show, or an error code and message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.HolidayItem;

import java.util.List;

/**
 * 节日
 */
public interface HolidayContract {

    interface HolidayView extends MvpView {
        void showHolidays(List<HolidayItem> data);
        void showErrorMessage(int code, String msg);
    }
}
