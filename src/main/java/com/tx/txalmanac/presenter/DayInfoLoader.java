/*
 * Builds one day's almanac data for CalendarPresenter4's view from a solar year, month (1 to 12)
 * and day. The async runner calls parse to build a CalendarBean, then onSuccess to show it. The
 * bean combines LunarCalendar's lunar date, gan-zhi and zodiac values, week data from a Calendar
 * set to that date, and the day's suitable and unsuitable lists read from a bundled database.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.dh.commonutilslib.DateNames;
import com.tx.txalmanac.bean.CalendarBean;
import com.tx.txalmanac.utils.DatabaseHelper;
import com.tx.txalmanac.utils.LunarCalendar;
import com.updrv.po.lifecalendar.R;

import java.util.Calendar;

class DayInfoLoader implements AsyncCallback {
    final CalendarPresenter4 presenter;

    final int year;

    final int month;

    final int day;

    DayInfoLoader(CalendarPresenter4 presenter, int year, int month, int day) {
        this.presenter = presenter;
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public Object parse(Object input) {
        // The argument is not used; the date comes from the constructor.
        Integer param = (Integer) input;
        return buildDayInfo(param);
    }

    @Override
    public void onSuccess(Object output) {
        CalendarBean data = (CalendarBean) output;
        deliverDayInfo(data);
    }

    public CalendarBean buildDayInfo(Integer i) {
        CalendarBean dayData = new CalendarBean();

        Calendar mCalendar = Calendar.getInstance();

        mCalendar.set(Calendar.YEAR, year);
        // Calendar.MONTH counts from 0, so month 3 (March) is set as 2.
        mCalendar.set(Calendar.MONTH, month - 1);
        mCalendar.set(Calendar.DAY_OF_MONTH, day);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);

        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.MILLISECOND, 0);
        String week = DateNames.getWeekName(mCalendar.get(Calendar.DAY_OF_WEEK));

        // The lunar month index serves twice: for the month gan-zhi and as the yue filter of the
        // query below.
        int lunarMonth = LunarCalendar.getMonthIndex(year, month, day);
        int mMonthLunarOrdinal = lunarMonth;

        String[] lunarDay = LunarCalendar.getYearInfo(year, month, day);
        String mYearGanZhi = lunarDay[1];

        String mDayGanZhi = LunarCalendar.getDayGanZhi(year, month, day);

        String mMonthGanZhi = LunarCalendar.getMonthGanZhi(year, month, day, mMonthLunarOrdinal);

        DatabaseHelper helper = new DatabaseHelper();
        SQLiteDatabase db2 = helper.openDatabase(
                "jixiongyj.db",
                R.raw.jixiongyj);

        // Only rows for this lunar month are read; the loop then picks the first whose gz equals
        // the day gan-zhi.
        Cursor cursor = db2.query(
                "huanglijx",
                new String[]{"gz", "yue", "jishen", "xiong", "yi", "ji"},
                "yue=" + mMonthLunarOrdinal, null, null, null, null);

        // Look up the suitable/unsuitable activities for this day's gan-zhi
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("gz"));
            if (id.equals(mDayGanZhi)) {
                String yi = cursor.getString(cursor.getColumnIndex("yi"));
                String ji = cursor.getString(cursor.getColumnIndex("ji"));
                // Splits on the enumeration comma, so "祭祀、出行" becomes two entries. If no row
                // matches, both arrays stay unset.
                dayData.setYiArr(yi.split("、"));
                dayData.setJiArr(ji.split("、"));
                break;
            }
        }

        // Closed before the remaining LunarCalendar calls, which do not use the database.
        cursor.close();
        db2.close();

        String[] nlM = LunarCalendar.getLunarMonthDay(year, month, day);
        dayData.setNongliMonthDay(String.format("%s%s", nlM[0], nlM[1]));

        String shengxiao = LunarCalendar.getShengxiao(year, month, day);
        // Only the second element of the returned array is stored.
        long[] weekCount = DateNames.getWeekCount(mCalendar.getTimeInMillis(), year);

        dayData.setWeek(week);
        dayData.setWeekCount(weekCount[1]);
        dayData.setYearGZ(mYearGanZhi);
        dayData.setMonthGZ(mMonthGanZhi);
        dayData.setDayGZ(mDayGanZhi);
        dayData.setShengxiao(shengxiao);
        dayData.setSolarTerm(LunarCalendar.getSolarTerm(year,month,day));
        dayData.setJieriList(com.haibin.calendarview.c.b(year,month,day,null));
        return dayData;
    }

    public void deliverDayInfo(CalendarBean dayData) {
        presenter.view.showCalendar(dayData);
    }
}
