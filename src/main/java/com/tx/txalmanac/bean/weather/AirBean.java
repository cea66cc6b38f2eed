/*
 * Holds one set of air-quality readings for several pollutants plus a publish time. Every value is
 * a String stored and returned unchanged, so any number parsing or unit handling is left to the
 * caller.
 */
package com.tx.txalmanac.bean.weather;

public class AirBean {
    private String PM2Point5;
    private String  AQI;
    private String  CO;
    private String  NO2;
    private String  PM10;
    private String  O3;
    private String  SO2;
    private String  publishTime;

    public String getPM2Point5() {
        return PM2Point5;
    }

    public void setPM2Point5(String PM2Point5) {
        this.PM2Point5 = PM2Point5;
    }

    public String getAQI() {
        return AQI;
    }

    public void setAQI(String AQI) {
        this.AQI = AQI;
    }

    public String getCO() {
        return CO;
    }

    public void setCO(String CO) {
        this.CO = CO;
    }

    public String getNO2() {
        return NO2;
    }

    public void setNO2(String NO2) {
        this.NO2 = NO2;
    }

    public String getPM10() {
        return PM10;
    }

    public void setPM10(String PM10) {
        this.PM10 = PM10;
    }

    public String getO3() {
        return O3;
    }

    /**
     * Unlike the other setters this one assigns without this., which works only because the
     * parameter o3 is lower case and does not shadow the field O3.
     */
    public void setO3(String o3) {
        O3 = o3;
    }

    public String getSO2() {
        return SO2;
    }

    public void setSO2(String SO2) {
        this.SO2 = SO2;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
}
