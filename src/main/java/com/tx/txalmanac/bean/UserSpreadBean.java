/*
 * Read-only homeplace and domicile strings; with no setters, only direct field writes fill them.
 */
package com.tx.txalmanac.bean;

public class UserSpreadBean {
    private String homeplace;
    private String domicile;

    public String getHomeplace() {
        return homeplace;
    }

    public String getDomicile() {
        return domicile;
    }
}
