package com.dh.commonutilslib;

public class DateUtil {

    /** As CalendarUtils.getWeekText. */
    public static String getWeekName(int dayOfWeek) {
        return CalendarUtils.getWeekText(dayOfWeek);
    }
}
