/*
 * Holds three strings, feixing_year, feixing_month and feixing_day, each null until set, with no
 * logic beyond getters and setters.
 */
package com.tx.txalmanac.bean;

public class JiugongfeixingResult {
    /**
     * Field names use underscores, so the accessors are getFeixing_year and setFeixing_year rather
     * than camel case.
     */
    private String feixing_year;
    private String feixing_month;
    private String feixing_day;

    public String getFeixing_year() {
        return feixing_year;
    }

    public void setFeixing_year(String feixing_year) {
        this.feixing_year = feixing_year;
    }

    public String getFeixing_month() {
        return feixing_month;
    }

    public void setFeixing_month(String feixing_month) {
        this.feixing_month = feixing_month;
    }

    public String getFeixing_day() {
        return feixing_day;
    }

    public void setFeixing_day(String feixing_day) {
        this.feixing_day = feixing_day;
    }
}
