/*
 * Holds a date as year, month and day beside the year, month, day and hour ganzhi texts. It has
 * setters only and no getters, and it implements Serializable.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

public class AlmanacBaziData implements Serializable {
    /**
     * A fixed version id; changing it makes forms serialized under the old id fail to read back.
     */
    private static final long serialVersionUID = 1L;
    private int year;
    private int month;
    private int day;
    private String yearGanZhi;
    private String monthGanZhi;
    private String dayGanZhi;
    /**
     * Spelled hourGanzhi with a lower-case z, unlike the other three, so its setter is
     * setHourGanzhi.
     */
    private String hourGanzhi;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setYearGanZhi(String yearGanZhi) {
        this.yearGanZhi = yearGanZhi;
    }

    public void setMonthGanZhi(String monthGanZhi) {
        this.monthGanZhi = monthGanZhi;
    }

    public void setDayGanZhi(String dayGanZhi) {
        this.dayGanZhi = dayGanZhi;
    }

    public void setHourGanzhi(String hourGanzhi) {
        this.hourGanzhi = hourGanzhi;
    }
}
