package com.tx.txalmanac.bean;

/**
 * A solar date worked out from a lunar one, with the lunar month and day names.
 */
public class FormatSolarBean {
    private int year;
    private int month;
    private int day;
    private String lunarMonth;
    private String lunarDay;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setLunarMonth(String lunarMonth) {
        this.lunarMonth = lunarMonth;
    }

    public void setLunarDay(String lunarDay) {
        this.lunarDay = lunarDay;
    }
}
