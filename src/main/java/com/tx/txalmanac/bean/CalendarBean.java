/*
 * Plain mutable holder for the values describing one calendar day, with a getter and setter per
 * field and no logic of its own. Nothing is computed or checked here, so each reference field
 * stays null and weekCount stays 0 until a caller sets it. Lists and arrays are kept and handed
 * back by reference, so whoever fills the bean and whoever reads it share the same objects.
 */
package com.tx.txalmanac.bean;

import java.util.List;

public class CalendarBean {
    private String week;
    /**
     * A long rather than an int, so it defaults to 0, not null, when never set.
     */
    private long weekCount;
    private String yearGZ;
    private String monthGZ;
    private String dayGZ;
    private String shengxiao;
    /**
     * The setter keeps the caller's list itself rather than a copy, so later changes to that list
     * show through this bean.
     */
    private List<String> jieriList;
    /**
     * Both arrays are stored and returned as the same array objects; writing into an array
     * returned by getJiArr or getYiArr changes the bean's contents.
     */
    private String[] jiArr;
    private String[] yiArr;
    private String nongliMonthDay;
    private String solarTerm;
    private String gregorian;
    private String festival;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public long getWeekCount() {
        return weekCount;
    }

    public void setWeekCount(long weekCount) {
        this.weekCount = weekCount;
    }

    public String getYearGZ() {
        return yearGZ;
    }

    public void setYearGZ(String yearGZ) {
        this.yearGZ = yearGZ;
    }

    public String getMonthGZ() {
        return monthGZ;
    }

    public void setMonthGZ(String monthGZ) {
        this.monthGZ = monthGZ;
    }

    public String getDayGZ() {
        return dayGZ;
    }

    public void setDayGZ(String dayGZ) {
        this.dayGZ = dayGZ;
    }

    public String getShengxiao() {
        return shengxiao;
    }

    public void setShengxiao(String shengxiao) {
        this.shengxiao = shengxiao;
    }

    /**
     * Returns null if setJieriList was never called, so readers must check before iterating.
     */
    public List<String> getJieriList() {
        return jieriList;
    }

    public void setJieriList(List<String> jieriList) {
        this.jieriList = jieriList;
    }

    public String[] getJiArr() {
        return jiArr;
    }

    public void setJiArr(String[] jiArr) {
        this.jiArr = jiArr;
    }

    public String[] getYiArr() {
        return yiArr;
    }

    public void setYiArr(String[] yiArr) {
        this.yiArr = yiArr;
    }

    public String getNongliMonthDay() {
        return nongliMonthDay;
    }

    public void setNongliMonthDay(String nongliMonthDay) {
        this.nongliMonthDay = nongliMonthDay;
    }

    public String getSolarTerm() {
        return solarTerm;
    }

    public void setSolarTerm(String solarTerm) {
        this.solarTerm = solarTerm;
    }

    public String getGregorian() {
        return gregorian;
    }

    public void setGregorian(String gregorian) {
        this.gregorian = gregorian;
    }

    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

}
