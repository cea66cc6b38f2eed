/*
 * Mutable holder for one set of results: nianzhu values, a feixing string, per-month feixing
 * strings, nianzhu_dz strings, a start/end time pair, a list of maps, and a flag for whether the
 * reverse ordering was applied. It only stores and returns values, so the caller that computes the
 * results decides how the fields relate to one another.
 */
package com.tx.txalmanac.bean;

import java.util.List;
import java.util.Map;

/**
 * 九宫飞星bean
 */
public class JiugongFeixingBean {
    private List<String> nianzhu;
    private String feixing;
    /**
     * Arrays and lists in this bean are stored and returned as the same objects, so changing a
     * returned array changes the bean.
     */
    private String[] feixing_month;
    private String[] nianzhu_dz;

    /**
     * startTime and endTime are plain longs with no unit or order checked here; endTime may be set
     * before startTime or be smaller.
     */
    private long startTime;
    private long endTime;

    /**
     * Each entry maps string keys to string arrays; null until setList is called.
     */
    private List<Map<String,String[]>> list;
    /**
     * Primitive boolean, false unless a caller sets it with setReverse(true).
     */
    private boolean isReverse;//是否执行了逆排

    public void setReverse(boolean reverse) {
        isReverse = reverse;
    }

    public boolean isReverse() {
        return isReverse;
    }

    public void setList(List<Map<String, String[]>> list) {
        this.list = list;
    }

    public List<Map<String, String[]>> getList() {
        return list;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setNianzhu_dz(String[] nianzhu_dz) {
        this.nianzhu_dz = nianzhu_dz;
    }

    public String[] getNianzhu_dz() {
        return nianzhu_dz;
    }

    public void setFeixing_month(String[] feixing_month) {
        this.feixing_month = feixing_month;
    }

    public String[] getFeixing_month() {
        return feixing_month;
    }

    public void setFeixing(String feixing) {
        this.feixing = feixing;
    }

    public String getFeixing() {
        return feixing;
    }

    public void setNianzhu(List<String> nianzhu) {
        this.nianzhu = nianzhu;
    }

    public List<String> getNianzhu() {
        return nianzhu;
    }
}
