/*
 * A write-only holder: name, time and imageResId have setters but no getters, so nothing here
 * reads them back.
 */
package com.tx.txalmanac.bean;

public class XingZuoBean {
    private String name;
    private String time;
    private int imageResId;

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
