/*
 * Holds one entry of an hourly forecast together with a flag for the current hour. Apart from
 * temperature, which is an int, every forecast value is a String stored and returned unchanged
 * through plain accessors.
 */
package com.tx.txalmanac.bean.weather;

public class WeatherHourBean {

    /**
     * Defaults to false and changes only through setCurrentTime, so the code that fills the
     * entries must set it on whichever entry it treats as current.
     */
    private  boolean isCurrentTime;

    public void setCurrentTime(boolean currentTime) {
        isCurrentTime = currentTime;
    }

    public boolean isCurrentTime() {
        return isCurrentTime;
    }

    public String getTianqi_code() {
        return tianqi_code;
    }

    public void setTianqi_code(String tianqi_code) {
        this.tianqi_code = tianqi_code;
    }

    public String getTianqi() {
        return tianqi;
    }

    public void setTianqi(String tianqi) {
        this.tianqi = tianqi;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    private  String tianqi_code;
    private String tianqi;
    /**
     * An int, so an entry whose temperature was never set reads 0 rather than null.
     */
    private int temperature;


    public String getFx_code() {
        return fx_code;
    }

    public void setFx_code(String fx_code) {
        this.fx_code = fx_code;
    }

    private  String fx_code;

    public String getWind_speed() {
        return wind_speed;
    }

    public void setWind_speed(String wind_speed) {
        this.wind_speed = wind_speed;
    }

    public String getShidu() {
        return shidu;
    }

    public void setShidu(String shidu) {
        this.shidu = shidu;
    }

    private  String wind_speed;
    private String shidu;
    /**
     * Kept as a String, so sorting or comparing entries by time needs parsing outside this class.
     */
    private  String yubao_time;

    public String getYubao_time() {
        return yubao_time;
    }

    public void setYubao_time(String yubao_time) {
        this.yubao_time = yubao_time;
    }

 /*       yubao_time	预报时间
        fx_code	风向 编码
        wind_speed	风速
        tianqi_code	天气现象代码
        temperature	气温
        shidu	相对湿度 */
}
