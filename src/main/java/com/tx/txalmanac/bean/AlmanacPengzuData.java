/*
 * Serializable holder of five strings: a text value plus tg and dz name/value pairs, set and read
 * through plain accessors with no checks. AlmanacData reaches it through pengzuData, so it is
 * written and read with that object. Its serialVersionUID must stay fixed for previously written
 * data to keep loading.
 */
package com.tx.txalmanac.bean;

import java.io.Serializable;

public class AlmanacPengzuData implements Serializable {
    private static final long serialVersionUID = -3060075541519959046L;
    private String tvText;
    private String tgName;
    private String tgValue;
    private String dzName;
    private String dzValue;

    public String getTvText() {
        return tvText;
    }

    public void setTvText(String tvText) {
        this.tvText = tvText;
    }

    public String getTgName() {
        return tgName;
    }

    public void setTgName(String tgName) {
        this.tgName = tgName;
    }

    public String getTgValue() {
        return tgValue;
    }

    public void setTgValue(String tgValue) {
        this.tgValue = tgValue;
    }

    public String getDzName() {
        return dzName;
    }

    public void setDzName(String dzName) {
        this.dzName = dzName;
    }

    public String getDzValue() {
        return dzValue;
    }

    public void setDzValue(String dzValue) {
        this.dzValue = dzValue;
    }
}
