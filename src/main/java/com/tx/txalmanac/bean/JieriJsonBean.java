/*
 * Each row keeps one year's raw holiday answer as unparsed text beside a cacheTime long. The class
 * does no parsing and no expiry check, so readers decide staleness themselves. The unit of
 * cacheTime must match between the code that writes it and the code that compares it.
 */
package com.tx.txalmanac.bean;

import org.litepal.crud.DataSupport;

/**
 * The holiday answer of one year, cached by LitePal with the time it was fetched.
 */
public class JieriJsonBean extends DataSupport {
    private int id;
    private int year;
    private String jieriJson;
    private long cacheTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getJieriJson() {
        return jieriJson;
    }

    public void setJieriJson(String jieriJson) {
        this.jieriJson = jieriJson;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }
}
