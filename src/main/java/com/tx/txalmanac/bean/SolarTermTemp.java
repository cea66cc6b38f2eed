/*
 * A plain mutable holder that one step fills and a later step reads: year, month and day, the list
 * of terms and the current term. Nothing here is checked or derived, so list and currentSolarTerm
 * stay null and fromServer reads false until they are set.
 */
package com.tx.txalmanac.bean;

import java.util.List;

/**
 * Working state of the solar-term card: the day asked for, the list and the current term.
 */
public class SolarTermTemp {
    private int year;
    /**
     * month is stored as given and nothing here says whether it counts from 0 or 1, so the writer
     * and the reader must agree on one.
     */
    private int month;
    private int day;
    private boolean fromServer;
    private List<SolarTermBgItem> list;
    private SolarTermBgItem currentSolarTerm;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isFromServer() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }

    public List<SolarTermBgItem> getList() {
        return list;
    }

    public void setList(List<SolarTermBgItem> list) {
        this.list = list;
    }

    public SolarTermBgItem getCurrentSolarTerm() {
        return currentSolarTerm;
    }

    public void setCurrentSolarTerm(SolarTermBgItem currentSolarTerm) {
        this.currentSolarTerm = currentSolarTerm;
    }
}
