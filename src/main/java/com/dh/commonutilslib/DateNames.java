package com.dh.commonutilslib;

import com.dh.commonutilslib.time.SolarTermUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing with patterns, and the Chinese names of weekdays. Weekdays are
 * Calendar.DAY_OF_WEEK values, 1 = Sunday. A text that does not match its pattern parses to
 * null (Date) or -1 (millis).
 */
public class DateNames {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] WEEK_LONG = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String format(long millis, String pattern) {
        return format(new Date(millis), pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return format(date, pattern);
    }

    public static String formatDate(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatNow(String pattern) {
        return format(new Date(), pattern);
    }

    public static String formatToday(String pattern) {
        return format(new Date(), pattern);
    }

    public static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Date parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static long parseTime(String text, String pattern) {
        Date date = parse(text, pattern);
        return date == null ? -1 : date.getTime();
    }

    public static long parseToMillis(String text, String pattern) {
        return parseTime(text, pattern);
    }

    /** Days of a month, month 1..12. */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * {day of the year, week of the year} of the moment in the given year; weeks begin on
     * Monday and week 1 holds January 1st.
     */
    public static long[] countInYear(long millis, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int days = LunarUtils.dayNumber(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
                - LunarUtils.dayNumber(year, 1, 1);
        // Day number 0, 1970-01-01, was a Thursday: Monday-based weekday 3.
        int firstWeekday = Math.floorMod(LunarUtils.dayNumber(year, 1, 1) + 3, 7);
        return new long[]{days + 1, Math.floorDiv(days + firstWeekday, 7) + 1};
    }

    public static long[] getWeekCount(long millis, int year) {
        return countInYear(millis, year);
    }

    /** 周一 style name. */
    public static String getWeekName(int dayOfWeek) {
        return WEEK[dayOfWeek - 1];
    }

    public static String weekName(int dayOfWeek) {
        return getWeekName(dayOfWeek);
    }

    public static String getWeekDay(int dayOfWeek) {
        return getWeekName(dayOfWeek);
    }

    public static String getWeekDayName(int dayOfWeek) {
        return getWeekName(dayOfWeek);
    }

    public static String getWeekText(int dayOfWeek) {
        return getWeekName(dayOfWeek);
    }

    public static String getWeekdayName(int dayOfWeek) {
        return getWeekName(dayOfWeek);
    }

    public static String getWeekdayLabel(int dayOfWeek) {
        return getWeekName(dayOfWeek);
    }

    /** 星期一 style name. */
    public static String getWeekdayText(int dayOfWeek) {
        return WEEK_LONG[dayOfWeek - 1];
    }

    public static boolean isWeekend(int dayOfWeek) {
        return dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY;
    }

    /** The year's solar terms as SolarTermUtils gives them. */
    public static String[] getSolarTerms(int year) {
        return SolarTermUtils.getSolarTerms(year);
    }
}
