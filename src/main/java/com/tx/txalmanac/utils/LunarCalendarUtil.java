/*
 * Re-exports the stem, branch, element, yin-yang and zodiac tables of LunarCalendar under the
 * names the almanac code reads, and wraps its date lookups. Each method passes its solar year,
 * month, day (and hour or month index) straight to the matching LunarCalendar method and returns
 * that result unchanged. The class holds no state of its own.
 */
package com.tx.txalmanac.utils;

/**
 * The lunar date and ganzhi names the almanac builder reads, taken from LunarCalendar.
 */
public class LunarCalendarUtil {

    public static final String[] TIANGAN = LunarCalendar.TIANGAN;
    public static final String[] TIANGAN_WUXING = LunarCalendar.TIANGAN_ELEMENT;
    public static final String[] TIANGAN_YINYANG = LunarCalendar.TIANGAN_YINYANG;
    public static final String[] DIZHI = LunarCalendar.DIZHI;
    /**
     * WUXING_DIZHI and JIANCHU_DIZHI hold the same array object as DIZHI, so a write through any
     * one of the three shows in all of them.
     */
    public static final String[] WUXING_DIZHI = LunarCalendar.DIZHI;
    public static final String[] JIANCHU_DIZHI = LunarCalendar.DIZHI;
    public static final String[] DIZHI_WUXING = LunarCalendar.DIZHI_ELEMENT;
    public static final String[] DIZHI_YINYANG = LunarCalendar.DIZHI_YINYANG;
    public static final String[] SHENGXIAO = LunarCalendar.SHENGXIAO;

    /** Month name, e.g. 正月 or 闰四月. */
    public static String getLunarMonthName(int year, int month, int day) {
        return LunarCalendar.getLunarMonth(year, month, day);
    }

    /** Day name, e.g. 初一. */
    public static String getLunarDayName(int year, int month, int day) {
        return LunarCalendar.getLunarDay(year, month, day);
    }

    public static int getMonthIndex(int year, int month, int day) {
        return LunarCalendar.getMonthIndex(year, month, day);
    }

    /**
     * The monthIndex argument is handed on unchanged; getMonthIndex is the shown way to get one
     * for a date.
     */
    public static String getMonthGanzhi(int year, int month, int day, int monthIndex) {
        return LunarCalendar.getMonthGanZhi(year, month, day, monthIndex);
    }

    /** {zodiac of the pillar year, year pillar}. */
    public static String[] getYearGanzhiArray(int year, int month, int day) {
        return LunarCalendar.getYearInfo(year, month, day);
    }

    public static String getDayGanzhi(int year, int month, int day) {
        return LunarCalendar.getDayGanZhi(year, month, day);
    }

    public static String getHourGanzhi(int year, int month, int day, int hour) {
        return LunarCalendar.getHourGanZhi(year, month, day, hour);
    }
}
