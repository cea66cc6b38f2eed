// Stand-in for huanghaibin CalendarView's calendar utility (shrunk name `g`), not the real
// library: init, the leap month of a lunar year and the 24 solar terms of a year. Solar terms are
// computed from the sun's apparent longitude (low-precision solar theory, Beijing time).
package com.haibin.calendarview;

import android.app.Application;
import android.icu.util.ChineseCalendar;
import android.icu.util.TimeZone;

import java.util.HashMap;
import java.util.Map;

public class g {
    private static final String[] TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨", "立夏", "小满",
            "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降", "立冬", "小雪", "大雪", "冬至"};
    private static final Map<Integer, String[]> TERM_CACHE = new HashMap<>();
    private static final long BEIJING_OFFSET = 8 * 3600 * 1000L;

    /** Prepares the current year's solar terms. */
    public static void a(Application application) {
        b(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
    }

    /** The leap month (1-12) of the lunar year that starts in solar year {@code year}, or 0. */
    public static int a(int year) {
        ChineseCalendar cc = new ChineseCalendar(TimeZone.getTimeZone("GMT+08:00"));
        cc.clear();
        cc.set(ChineseCalendar.EXTENDED_YEAR, year + 2637);
        cc.set(ChineseCalendar.MONTH, 0);
        cc.set(ChineseCalendar.IS_LEAP_MONTH, 0);
        cc.set(ChineseCalendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 13; i++) {
            if (cc.get(ChineseCalendar.EXTENDED_YEAR) != year + 2637) break;
            if (cc.get(ChineseCalendar.IS_LEAP_MONTH) == 1) return cc.get(ChineseCalendar.MONTH) + 1;
            cc.add(ChineseCalendar.MONTH, 1);
        }
        return 0;
    }

    /** The 24 solar terms of the year, in order from 小寒: "yyyyMMddHHmm" (Beijing time) + name. */
    public static synchronized String[] b(int year) {
        String[] cached = TERM_CACHE.get(year);
        if (cached != null) return cached.clone();
        String[] terms = new String[24];
        java.util.Calendar out = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        out.clear();
        out.set(year, 0, 6);
        double jd = out.getTimeInMillis() / 86400000.0 + 2440587.5;
        for (int k = 0; k < 24; k++) {
            double target = (285 + 15 * k) % 360;
            double t = jd + k * 15.2;
            for (int i = 0; i < 8; i++) {
                double diff = target - sunLongitude(t);
                diff -= 360 * Math.floor((diff + 180) / 360);
                t += diff * 365.2422 / 360;
            }
            long millis = Math.round((t - 2440587.5) * 86400000.0) + BEIJING_OFFSET;
            out.setTimeInMillis(millis);
            terms[k] = String.format("%04d%02d%02d%02d%02d%s", out.get(java.util.Calendar.YEAR),
                    out.get(java.util.Calendar.MONTH) + 1, out.get(java.util.Calendar.DAY_OF_MONTH),
                    out.get(java.util.Calendar.HOUR_OF_DAY), out.get(java.util.Calendar.MINUTE), TERMS[k]);
        }
        TERM_CACHE.put(year, terms);
        return terms.clone();
    }

    /** Apparent geocentric longitude of the sun in degrees at Julian day jd. */
    private static double sunLongitude(double jd) {
        double t = (jd - 2451545.0) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double center = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double lon = l0 + center - 0.00569 - 0.00478 * Math.sin(omega);
        return lon - 360 * Math.floor(lon / 360);
    }
}
