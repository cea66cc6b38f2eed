package com.tx.txalmanac.bean;

/**
 * A holiday of v1/base.jiejiari (title, date d, start_time and end_time of the days off).
 */
public class JiejiariBean {
    private String title;
    private String d;
    private String start_time;
    private String end_time;

    public String getTitle() {
        return title;
    }

    public String getD() {
        return d;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
