/*
 * The whole list is kept as one jsonContent string rather than one row per item, so a reader must
 * parse it back. cacheTime is just a long the caller sets, and any expiry check happens outside
 * this class.
 */
package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

/**
 * The solar-term background list, cached by LitePal in a single row.
 */
public class SolarTermJson extends DataSupport {
    private int id;
    private String jsonContent;
    private long cacheTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJsonContent() {
        return jsonContent;
    }

    public void setJsonContent(String jsonContent) {
        this.jsonContent = jsonContent;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
