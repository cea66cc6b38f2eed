/*
 * View callbacks added on top of AlarmView5. They show the logged-in, registered or detailed user,
 * and a month of calendar cells with its layout numbers. They also show the alarm list, with a
 * refresh flag, and report save or alarm failures as a code and message; showAlarmError also says
 * whether the user started the action.
 */
package com.tx.txalmanac.presenter;

import com.haibin.calendarview.Calendar;
import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.User;

import java.util.List;

public interface AlarmView extends AlarmView5 {
    void showLoginUser(User user);

    void showSaveError(int code, String error);

    void showCalendar(List<Calendar> jShowCalendars, List<Calendar> shopBiCalendars, int iTotalDays, int weekFirstDay, int firstWeekDays, boolean onPageSelected, int position);

    void dismissDialog();

    void showRegisteredUser(User user);

    void showAlarms(List<AlarmBean> alarmList, boolean refresh);

    void showUser(User detail);

    void showAlarmError(int code, String error, boolean isUserOp);
}
