package com.dh.commonutilslib;

public class CalendarUtils {

    private static final String[] WEEK_TEXTS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /** The name of a Calendar.DAY_OF_WEEK value, 1 (Sunday) to 7 (Saturday): 2 gives 星期一. */
    public static String getWeekText(int dayOfWeek) {
        return WEEK_TEXTS[(dayOfWeek - 1) % 7];
    }
}
