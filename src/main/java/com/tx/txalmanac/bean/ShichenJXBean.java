/*
 * Holds values for one day's twelve time periods: several string lists, a selected position, a
 * date string, the current period's AlmanacCurrentShiChenYJ entry, and a map of YangshenBean
 * values keyed by string. It only stores values, so the code that fills it decides how positions
 * line up with list entries.
 */
package com.tx.txalmanac.bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe: 十二时辰宜忌
 */
public class ShichenJXBean {
    /**
     * Lists are kept by reference and are null until their setters are called.
     */
    private List<String> shichenHour;
    private List<String> shichen_ganzhi;
    private List<String> jx;//其它宜忌

    /**
     * Plain int that defaults to 0; nothing here checks it against the length of any list.
     */
    private int shichenPosition;
    private List<String> wuxing;//五行
    private String yearMonthDay;//yyyy.mm.dd

    private AlmanacCurrentShiChenYJ almanacCurrentShiChenYJ;//当前时辰宜忌
    /**
     * Starts as an empty HashMap, so getYangshengMap never returns null unless setYangshengMap is
     * called with null.
     */
    private Map<String,YangshenBean> mYangshengMap = new HashMap<>();

    /**
     * Replaces the map rather than copying entries into it; the caller's map becomes the bean's
     * map.
     */
    public void setYangshengMap(Map<String, YangshenBean> yangshengMap) {
        mYangshengMap = yangshengMap;
    }

    public Map<String, YangshenBean> getYangshengMap() {
        return mYangshengMap;
    }

    public void setWuxing(List<String> wuxing) {
        this.wuxing = wuxing;
    }

    public List<String> getWuxing() {
        return wuxing;
    }

    public void setShichenPosition(int shichenPosition) {
        this.shichenPosition = shichenPosition;
    }

    public int getShichenPosition() {
        return shichenPosition;
    }

    public void setJx(List<String> jx) {
        this.jx = jx;
    }

    public List<String> getJx() {
        return jx;
    }

    public void setShichen_ganzhi(List<String> shichen_ganzhi) {
        this.shichen_ganzhi = shichen_ganzhi;
    }

    public List<String> getShichen_ganzhi() {
        return shichen_ganzhi;
    }

    public void setShichenHour(List<String> shichenHour) {
        this.shichenHour = shichenHour;
    }

    public List<String> getShichenHour() {
        return shichenHour;
    }

    public void setAlmanacCurrentShiChenYJ(AlmanacCurrentShiChenYJ almanacCurrentShiChenYJ) {
        this.almanacCurrentShiChenYJ = almanacCurrentShiChenYJ;
    }

    public AlmanacCurrentShiChenYJ getAlmanacCurrentShiChenYJ() {
        return almanacCurrentShiChenYJ;
    }

    public void setYearMonthDay(String yearMonthDay) {
        this.yearMonthDay = yearMonthDay;
    }

    public String getYearMonthDay() {
        return yearMonthDay;
    }
}
