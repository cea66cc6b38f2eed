/*
 * Stores one cached weather record as a LitePal DataSupport row keyed by an area id. The payloads
 * for hourly forecast, current conditions, seven-day forecast, past weather and index data are
 * each kept as a raw string. Each payload has its own long update time, so every part can be saved
 * and timestamped without touching the others. LitePal maps the private fields to table columns.
 */
package com.tx.txalmanac.bean.weather;

import org.litepal.crud.DataSupport;

public class WeatherCacheData extends DataSupport {
    /*
    "hourFcData":-----逐小时
    "observeData":---实况天气
    "sevenDayData":--7天天气
    * */

    private String areaId;

    /**
     * This payload is a raw string that is not parsed here; its format is set by the code that
     * writes and reads it.
     */
    private String hourFcData;

    private String observeData;

    private String sevenDayData;

    private String pastWeatherData;


    /**
     * Each update time defaults to 0 and this class never sets one itself, so 0 means that part
     * has not yet been stamped through its setter.
     */
    private long updateHourTime;
    private long updatePastTime;
    private long updateObserveTime;
    private long updateSevenTime;

    public void setUpdateIndexTime(long updateIndexTime) {
        this.updateIndexTime = updateIndexTime;
    }

    public long getUpdateIndexTime() {
        return updateIndexTime;
    }

    public void setWeatherIndexData(String weatherIndexData) {
        this.weatherIndexData = weatherIndexData;
    }

    public String getWeatherIndexData() {
        return weatherIndexData;
    }

    /**
     * The index payload and its update time follow the same pairing as the other parts, even
     * though they are declared after their accessors.
     */
    private long updateIndexTime;
    private String weatherIndexData;

    public void setPastWeatherData(String pastWeatherData) {
        this.pastWeatherData = pastWeatherData;
    }

    public String getPastWeatherData() {
        return pastWeatherData;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public long getUpdateObserveTime() {
        return updateObserveTime;
    }

    public void setUpdateObserveTime(long updateObserveTime) {
        this.updateObserveTime = updateObserveTime;
    }

    public long getUpdateSevenTime() {
        return updateSevenTime;
    }

    public void setUpdateSevenTime(long updateSevenTime) {
        this.updateSevenTime = updateSevenTime;
    }



    public long getUpdateHourTime() {
        return updateHourTime;
    }

    public void setUpdateHourTime(long updateHourTime) {
        this.updateHourTime = updateHourTime;
    }

    public long getUpdatePastTime() {
        return updatePastTime;
    }

    public void setUpdatePastTime(long updatePastTime) {
        this.updatePastTime = updatePastTime;
    }

    public String getObserveData() {
        return observeData;
    }

    public void setObserveData(String observeData) {
        this.observeData = observeData;
    }

    public String getSevenDayData() {
        return sevenDayData;
    }

    public void setSevenDayData(String sevenDayData) {
        this.sevenDayData = sevenDayData;
    }

    public String getHourFcData() {
        return hourFcData;
    }

    public void setHourFcData(String hourFcData) {
        this.hourFcData = hourFcData;
    }

}
