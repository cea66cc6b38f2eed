/*
 * Holds a day's lunar month-day text, message, an array of yi strings and an image. The image has
 * no setter, so only parsing or reflection can fill it.
 */
package com.tx.txalmanac.bean;

/**
 * The daily message card of a day.
 */
public class DayMsgBean {
    private String lunarMonthDayString;
    private String message;
    /**
     * An array whose reference is stored and returned as is, so changing its elements through
     * either side changes the other.
     */
    private String[] yi;
    private String image;

    public String getLunarMonthDayString() {
        return lunarMonthDayString;
    }

    public void setLunarMonthDayString(String lunarMonthDayString) {
        this.lunarMonthDayString = lunarMonthDayString;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String[] getYi() {
        return yi;
    }

    public void setYi(String[] yi) {
        this.yi = yi;
    }

    public String getImage() {
        return image;
    }
}
