package com.tx.txalmanac.utils;

import com.dh.commonutilslib.LunarUtils;
import com.dh.commonutilslib.time.SolarTermUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One day of the lunar calendar together with its festivals.
 */
public class LunarDate {

    /** Lunar festivals as month * 100 + day; 除夕 is the last day of 腊月 and handled apart. */
    private static final int[] LUNAR_DAYS = {101, 115, 202, 505, 707, 715, 815, 909, 1208};
    private static final String[] LUNAR_NAMES = {"春节", "元宵节", "龙抬头", "端午节", "七夕节", "中元节", "中秋节", "重阳节", "腊八节"};
    /** Solar festivals as month * 100 + day; 清明节 follows the solar term. */
    private static final int[] SOLAR_DAYS = {101, 214, 308, 312, 401, 501, 504, 601, 701, 801, 910, 1001, 1224, 1225};
    private static final String[] SOLAR_NAMES = {"元旦", "情人节", "妇女节", "植树节", "愚人节", "劳动节", "青年节",
            "儿童节", "建党节", "建军节", "教师节", "国庆节", "平安夜", "圣诞节"};

    private int year;
    private int month;
    private int day;
    private int[] lunar;

    /** The day dayOffset days after 1900-01-31, the first day the lunar table covers. */
    public LunarDate(int dayOffset) {
        int[] solar = LunarUtils.fromDayNumber(LunarUtils.dayNumber(1900, 1, 31) + dayOffset);
        setDate(solar[0], solar[1], solar[2]);
    }

    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.lunar = LunarUtils.toLunar(year, month, day);
    }

    /** Lunar year number, which begins at 正月初一. */
    public int getLunarYear() {
        return lunar[0];
    }

    /** The day's festivals, joined by a space; empty when there are none. */
    public String getJieRi() {
        StringBuilder builder = new StringBuilder();
        for (String name : festivals()) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    List<String> festivals() {
        List<String> names = new ArrayList<>();
        if (lunar[3] == 0) {
            int key = lunar[1] * 100 + lunar[2];
            for (int i = 0; i < LUNAR_DAYS.length; i++) {
                if (LUNAR_DAYS[i] == key) {
                    names.add(LUNAR_NAMES[i]);
                }
            }
            if (lunar[1] == 12 && lunar[2] == LunarUtils.monthDays(lunar[0], 12)) {
                names.add("除夕");
            }
        }
        int key = month * 100 + day;
        for (int i = 0; i < SOLAR_DAYS.length; i++) {
            if (SOLAR_DAYS[i] == key) {
                names.add(SOLAR_NAMES[i]);
            }
        }
        if (month == 4 && day == SolarTermUtils.getTermDay(year, 6)) {
            names.add("清明节");
        }
        return names;
    }
}
