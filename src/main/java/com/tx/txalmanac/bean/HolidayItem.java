package com.tx.txalmanac.bean;

/**
 * A holiday: j name, d date text, w and w2 weekday texts, l days left.
 */
public class HolidayItem {
    private String j;
    private String d;
    private String w;
    private String w2;
    private int l;

    public String getJ() {
        return j;
    }

    public void setJ(String j) {
        this.j = j;
    }

    public String getD() {
        return d;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getW2() {
        return w2;
    }

    public void setW2(String w2) {
        this.w2 = w2;
    }

    public int getL() {
        return l;
    }

    public void setL(int l) {
        this.l = l;
    }
}
