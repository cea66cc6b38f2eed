// Stand-in for huanghaibin CalendarView's lunar/festival helper (shrunk name `c`), not the real
// library. Lunar dates come from the platform's Chinese calendar (android.icu ChineseCalendar);
// festivals are the fixed solar and lunar ones plus the holidays the app stored in g_3 by year.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class c {
    /** Holidays by year, as the app receives them from its server (Calendar with festival title). */
    public static final Map<Integer, List<Calendar>> g_3 = new HashMap<>();

    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static final String[][] SOLAR_FESTIVALS = {
            {"0101", "元旦"}, {"0214", "情人节"}, {"0308", "妇女节"}, {"0312", "植树节"}, {"0401", "愚人节"},
            {"0501", "劳动节"}, {"0504", "青年节"}, {"0601", "儿童节"}, {"0701", "建党节"}, {"0801", "建军节"},
            {"0910", "教师节"}, {"1001", "国庆节"}, {"1224", "平安夜"}, {"1225", "圣诞节"}};
    private static final String[][] LUNAR_FESTIVALS = {
            {"0101", "春节"}, {"0115", "元宵节"}, {"0202", "龙抬头"}, {"0505", "端午节"}, {"0707", "七夕"},
            {"0715", "中元节"}, {"0815", "中秋节"}, {"0909", "重阳节"}, {"1208", "腊八节"}, {"1223", "小年"}};
    private static final TimeZone CHINA = TimeZone.getTimeZone("GMT+08:00");

    /**
     * Festivals of the solar date year-month-day: the app's stored holidays first, then the fixed
     * solar ones, then the lunar ones (and New Year's Eve). Added to {@code out}, or a new list.
     */
    public static List<String> b(int year, int month, int day, List<String> out) {
        List<String> list = out != null ? out : new ArrayList<String>();
        List<Calendar> stored = g_3.get(year);
        if (stored != null) {
            for (Calendar h : stored) {
                if (h != null && h.getMonth() == month && h.getDay() == day) add(list, h.getGregorianFestival());
            }
        }
        String md = String.format("%02d%02d", month, day);
        for (String[] f : SOLAR_FESTIVALS) if (f[0].equals(md)) add(list, f[1]);
        int[] lunar = lunar(year, month, day);
        if (lunar[3] == 0) {
            String lmd = String.format("%02d%02d", lunar[1], lunar[2]);
            for (String[] f : LUNAR_FESTIVALS) if (f[0].equals(lmd)) add(list, f[1]);
        }
        java.util.Calendar next = java.util.Calendar.getInstance();
        next.clear();
        next.set(year, month - 1, day + 1);
        int[] tomorrow = lunar(next.get(java.util.Calendar.YEAR), next.get(java.util.Calendar.MONTH) + 1, next.get(java.util.Calendar.DAY_OF_MONTH));
        if (tomorrow[1] == 1 && tomorrow[2] == 1 && tomorrow[3] == 0) add(list, "除夕");
        return list;
    }

    private static void add(List<String> list, String s) {
        if (s != null && s.length() > 0 && !list.contains(s)) list.add(s);
    }

    /** {lunar year (numbered like the solar year it starts in), month 1-12, day, 1 if leap month}. */
    static int[] lunar(int year, int month, int day) {
        ChineseCalendar cc = new ChineseCalendar(CHINA);
        java.util.Calendar solar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+08:00"));
        solar.clear();
        solar.set(year, month - 1, day, 12, 0);
        cc.setTimeInMillis(solar.getTimeInMillis());
        return new int[]{cc.get(ChineseCalendar.EXTENDED_YEAR) - 2637, cc.get(ChineseCalendar.MONTH) + 1,
                cc.get(ChineseCalendar.DAY_OF_MONTH), cc.get(ChineseCalendar.IS_LEAP_MONTH)};
    }

    static String monthName(int month, boolean leap) {
        return (leap ? "闰" : "") + MONTHS[month - 1] + "月";
    }

    static String dayName(int day) {
        if (day == 10) return "初十";
        if (day == 20) return "二十";
        if (day == 30) return "三十";
        String tens = day < 10 ? "初" : day < 20 ? "十" : day < 30 ? "廿" : "三";
        return tens + DIGITS[(day - 1) % 10];
    }

    /** Lunar text of a day: the month's name on its first day, else the day's name. */
    static String lunarText(int year, int month, int day) {
        int[] l = lunar(year, month, day);
        return l[2] == 1 ? monthName(l[1], l[3] == 1) : dayName(l[2]);
    }

    /** Name of the solar term falling on this solar date, or "". */
    static String solarTerm(int year, int month, int day) {
        String prefix = String.format("%04d%02d%02d", year, month, day);
        for (String term : g.b(year)) {
            if (term.startsWith(prefix)) return term.substring(12);
        }
        return "";
    }
}
