/*
 * Receives CalendarPresenter4's results: day data from DayInfoLoader, yunshi data or errors from
 * YunshiCallback.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.CalendarBean;
import com.tx.txalmanac.bean.YunshiBean;

public interface CalendarView2 extends MvpView {
    void showErrorMessage(int code, String msg);

    void showCalendar(CalendarBean data);

    void showYunshi(YunshiBean data);
}
