/*
 * Bundles a PointF with an index, an int temperature and a weather code string, and only stores
 * and returns them. It does no drawing or coordinate math itself.
 */
package com.tx.txalmanac.bean;

import android.graphics.PointF;

public class WeatherHourDrawBean {
    /**
     * setPointF keeps the reference it is given without copying, so later changes to that PointF
     * show through getPointF.
     */
    private PointF pointF;
    private int position;
    private int temperature;

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    private String weatherCode;

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setPointF(PointF pointF) {
        this.pointF = pointF;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public PointF getPointF() {
        return pointF;
    }

    public int getTemperature() {
        return temperature;
    }
}
