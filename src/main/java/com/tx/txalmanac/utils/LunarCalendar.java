package com.tx.txalmanac.utils;

import com.dh.commonutilslib.LunarUtils;
import com.dh.commonutilslib.time.SolarTermUtils;

import java.util.Calendar;

/**
 * Lunar dates, ganzhi, solar terms and festivals for the app's pages, and the day positions of
 * the almanac pager. Months and days are 1-based Gregorian values. The pager spans the dates
 * the pickers offer, 1901-01-01 to 2098-12-31.
 */
public class LunarCalendar {

    public static final String[] TIANGAN = LunarUtils.TIANGAN;
    public static final String[] TIANGAN_ELEMENT = {"木", "木", "火", "火", "土", "土", "金", "金", "水", "水"};
    public static final String[] TIANGAN_YINYANG = {"阳", "阴", "阳", "阴", "阳", "阴", "阳", "阴", "阳", "阴"};
    /** The twelve branches from 子; SHENGXIAO and the other branch tables share this order. */
    public static final String[] DIZHI = LunarUtils.DIZHI;
    public static final String[] DIZHI_KEYS = DIZHI;
    public static final String[] DIZHI_CHARS = DIZHI;
    public static final String[] JIANCHU_ORDER = DIZHI;
    public static final String[] YANGSHENG_KEYS = DIZHI;
    public static final String[] dizhiNames = DIZHI;
    public static final String[] DIZHI_ELEMENT = {"水", "土", "木", "木", "土", "火", "火", "土", "金", "金", "土", "水"};
    public static final String[] DIZHI_YINYANG = {"阳", "阴", "阳", "阴", "阳", "阴", "阳", "阴", "阳", "阴", "阳", "阴"};
    public static final String[] SHENGXIAO = LunarUtils.SHENGXIAO;
    public static final String[] zodiacNames = SHENGXIAO;
    /** Compass direction of each shichen's branch, the way to set out in that hour. */
    public static final String[] CHUXING = {"正北", "东北偏北", "东北偏东", "正东", "东南偏东", "东南偏南",
            "正南", "西南偏南", "西南偏西", "正西", "西北偏西", "西北偏北"};
    public static final String[] shichenPositions = CHUXING;
    public static final String[] monthNames = LunarUtils.MONTH_NAMES;
    public static final String[] lunarMonthNames = monthNames;
    public static final String[] dayNames = LunarUtils.DAY_NAMES;
    public static final String[] lunarDayNames = dayNames;

    /** Public holidays; getHoliday reports only these. */
    private static final String[] HOLIDAYS = {"元旦", "春节", "清明节", "劳动节", "端午节", "中秋节", "国庆节"};

    private static final long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;

    private static Calendar dayCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private static int[] lunar(int year, int month, int day) {
        return LunarUtils.toLunar(year, month, day);
    }

    // ---- pager positions ----

    /** First day of the pager, 1901-01-01 at 00:00. */
    public static Calendar getBaseDate() {
        return dayCalendar(1901, 1, 1);
    }

    public static Calendar getStartCalendar() {
        return getBaseDate();
    }

    /** Last day of the pager, 2098-12-31 at 00:00. */
    public static Calendar getEndDate() {
        return dayCalendar(2098, 12, 31);
    }

    /** The day at a pager position, position 0 being the base date. */
    public static Calendar getCalendar(int position) {
        Calendar calendar = getBaseDate();
        calendar.add(Calendar.DAY_OF_MONTH, position);
        return calendar;
    }

    public static Calendar getCalendarByPosition(int position) {
        return getCalendar(position);
    }

    public static Calendar getDayCalendar(int position) {
        return getCalendar(position);
    }

    /** Pager position of the calendar's day. */
    public static int getPosition(Calendar calendar) {
        return LunarUtils.dayNumber(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
                - LunarUtils.dayNumber(1901, 1, 1);
    }

    /** Today at 00:00. */
    public static Calendar getToday() {
        Calendar now = Calendar.getInstance();
        return dayCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    /** The day offset days from today (negative: before), at 00:00. */
    public static Calendar getCalendarOffset(int offset) {
        Calendar calendar = getToday();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        return calendar;
    }

    public static long getDayMillis() {
        return MILLIS_PER_DAY;
    }

    public static long getMillisPerDay() {
        return MILLIS_PER_DAY;
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return LunarUtils.isSameDay(a, b);
    }

    // ---- lunar dates ----

    /** Days of the (not leap) month of a lunar year. */
    public static int daysInLunarMonth(int lunarYear, int lunarMonth) {
        return LunarUtils.monthDays(lunarYear, lunarMonth);
    }

    /** Gregorian {year, month, day} of a day of an ordinary lunar month. */
    public static int[] lunarToSolar(int lunarYear, int lunarMonth, int lunarDay) {
        return LunarUtils.toSolar(lunarYear, lunarMonth, lunarDay, false);
    }

    /**
     * {month, day} names as monthNames and dayNames hold them; a leap month gives the name of
     * its month, so that what is kept by name falls again on the ordinary month.
     */
    public static String[] solarToLunar(int year, int month, int day) {
        int[] lunar = lunar(year, month, day);
        return new String[]{monthNames[lunar[1] - 1], dayNames[lunar[2] - 1]};
    }

    public static String[] getLunarMonthAndDay(int year, int month, int day) {
        return solarToLunar(year, month, day);
    }

    /** {month, day} names for display, e.g. 闰四月, 初一. */
    public static String[] getLunarMonthDay(int year, int month, int day) {
        return new String[]{getLunarMonth(year, month, day), getLunarDay(year, month, day)};
    }

    /** Month name, e.g. 正月 or 闰四月. */
    public static String getLunarMonth(int year, int month, int day) {
        int[] lunar = lunar(year, month, day);
        return LunarUtils.monthName(lunar[1], lunar[3] == 1);
    }

    /** Day name, e.g. 初一. */
    public static String getLunarDay(int year, int month, int day) {
        return dayNames[lunar(year, month, day)[2] - 1];
    }

    /** The lunar month name; getLunarExtra gives the day to go after it. */
    public static String getLunarDate(int year, int month, int day) {
        return getLunarMonth(year, month, day);
    }

    public static String getLunarExtra(int year, int month, int day) {
        return getLunarDay(year, month, day);
    }

    /** Ganzhi of the lunar year, which begins at 正月初一. */
    public static String getLunarYear(int year, int month, int day) {
        return LunarUtils.ganzhi(LunarUtils.yearIndex(lunar(year, month, day)[0]));
    }

    /** Zodiac animal of the lunar year. */
    public static String getShengxiao(int year, int month, int day) {
        return SHENGXIAO[LunarUtils.yearIndex(lunar(year, month, day)[0]) % 12];
    }

    /** {lunar year ganzhi, its zodiac, month name, day name}. */
    public static String[] getLunarInfo(int year, int month, int day) {
        return new String[]{getLunarYear(year, month, day), getShengxiao(year, month, day),
                getLunarMonth(year, month, day), getLunarDay(year, month, day)};
    }

    // ---- ganzhi ----

    /** {zodiac of the pillar year, year pillar}; the pillar year changes at 立春. */
    public static String[] getYearInfo(int year, int month, int day) {
        int index = LunarUtils.yearIndex(LunarUtils.pillarYear(year, month, day));
        return new String[]{SHENGXIAO[index % 12], LunarUtils.ganzhi(index)};
    }

    public static String[] getGanZhiYear(int year, int month, int day) {
        return getYearInfo(year, month, day);
    }

    public static String[] getYearGanZhiParts(int year, int month, int day) {
        return getYearInfo(year, month, day);
    }

    public static String[] getYearGanzhi(int year, int month, int day) {
        return getYearInfo(year, month, day);
    }

    /** Month of the almanac by the solar terms: 1 = 寅月 from 立春 ... 12 = 丑月 from 小寒. */
    public static int getMonthIndex(int year, int month, int day) {
        return LunarUtils.getLunarMonth(year, month, day);
    }

    /**
     * The same month; a month counted by the solar terms does not depend on the year's leap
     * month, which the caller passes along.
     */
    public static int getMonthIndex(int year, int month, int day, int leapMonth) {
        return getMonthIndex(year, month, day);
    }

    /** The month index the almanac (huangli) tables are keyed by. */
    public static int getHuangliIndex(int year, int month, int day) {
        return getMonthIndex(year, month, day);
    }

    /** Month pillar of the date's month of the almanac, monthIndex as getMonthIndex gives it. */
    public static String getMonthGanZhi(int year, int month, int day, int monthIndex) {
        return LunarUtils.monthGanzhi(LunarUtils.pillarYear(year, month, day), monthIndex);
    }

    public static String getGanzhiMonth(int year, int month, int day, int monthIndex) {
        return getMonthGanZhi(year, month, day, monthIndex);
    }

    public static String getGanZhiMonth(int year, int month, int day) {
        return getMonthGanZhi(year, month, day, getMonthIndex(year, month, day));
    }

    public static String getDayGanZhi(int year, int month, int day) {
        return LunarUtils.getDayGanZhi(year, month, day);
    }

    public static String getDayGanzhi(int year, int month, int day) {
        return getDayGanZhi(year, month, day);
    }

    public static String getGanZhiDay(int year, int month, int day) {
        return getDayGanZhi(year, month, day);
    }

    public static String getGanzhiDay(int year, int month, int day) {
        return getDayGanZhi(year, month, day);
    }

    public static String getHourGanZhi(int year, int month, int day, int hour) {
        return LunarUtils.hourGanzhi(year, month, day, hour);
    }

    // ---- solar terms and festivals ----

    /** Name of the solar term falling on the date, or "". */
    public static String getSolarTerm(int year, int month, int day) {
        for (int k = 2 * (month - 1); k < 2 * month; k++) {
            if (SolarTermUtils.getTermDay(year, k) == day) {
                return SolarTermUtils.NAMES[k];
            }
        }
        return "";
    }

    public static String getSolarTermName(int year, int month, int day) {
        return getSolarTerm(year, month, day);
    }

    /** Name of the public holiday falling on the date, or "". */
    public static String getHoliday(int year, int month, int day) {
        LunarDate date = new LunarDate(0);
        date.setDate(year, month, day);
        for (String name : date.festivals()) {
            for (String holiday : HOLIDAYS) {
                if (holiday.equals(name)) {
                    return name;
                }
            }
        }
        return "";
    }
}
