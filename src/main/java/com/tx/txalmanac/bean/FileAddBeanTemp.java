/*
 * Holds one attachment as a path, an int type and a long second count, each with a getter and a
 * setter; unset values are null or zero.
 */
package com.tx.txalmanac.bean;

/**
 * One attachment as signed into sign_string (see AlarmBeanTemp).
 */
public class FileAddBeanTemp {
    private String path;
    private int type;
    /**
     * Set separately from the duration field of FileAddBean, so any conversion between the two
     * happens where the copy is made.
     */
    private long second;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSecond() {
        return second;
    }

    public void setSecond(long second) {
        this.second = second;
    }
}
