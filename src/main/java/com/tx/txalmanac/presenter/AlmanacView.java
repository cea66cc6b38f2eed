/*
 * View contract for the almanac screen, extending AlarmView5. Its callbacks render a day's detail
 * and background, shichen data, a calendar day, holidays, solar terms with the current one, and
 * alarms. It also reports status, errors and day refreshes.
 */
package com.tx.txalmanac.presenter;

import com.tx.txalmanac.bean.AlarmBean;
import com.tx.txalmanac.bean.DayMsgBean;
import com.tx.txalmanac.bean.DayMsgBgBean;
import com.tx.txalmanac.bean.JiejiariBean;
import com.tx.txalmanac.bean.ShichenJXBean;
import com.tx.txalmanac.bean.SolarTermBgItem;

import java.util.Calendar;
import java.util.List;

public interface AlmanacView extends AlarmView5 {
	void showAlmanacStatus(int status, String message, boolean withStatus);

	void showDayDetail(DayMsgBean dayMsgBean, Calendar date);

	void showDayBackground(DayMsgBgBean dayMsgBgBean, Calendar date);

	void showShichen(ShichenJXBean json, boolean forLaotian, int laotianHour);

	void showCalendarDay(Calendar date);

	void showHolidays(List<JiejiariBean> json);

	void showAlmanacError(int code, String msg);

	void showSolarTerms(List<SolarTermBgItem> terms, SolarTermBgItem current);

	void showAlarms(List<AlarmBean> alarms, boolean includeAll);

	void refreshDay(Calendar date);
}
