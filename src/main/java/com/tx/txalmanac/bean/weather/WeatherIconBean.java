/*
 * Groups a weather code, a following weather code, a night flag and an int count. All four are
 * stored and returned unchanged, with no logic relating them.
 */
package com.tx.txalmanac.bean.weather;

public class WeatherIconBean {

  private String weatherCode;
    private  int count;
    private boolean isNight;

    public void setNextWeatherCode(String nextWeatherCode) {
        this.nextWeatherCode = nextWeatherCode;
    }

    public String getNextWeatherCode() {
        return nextWeatherCode;
    }

    /**
     * Starts null, so getNextWeatherCode returns null until setNextWeatherCode runs.
     */
    private String nextWeatherCode;


    public void setNight(boolean night) {
        isNight = night;
    }

    public boolean isNight() {
        return isNight;
    }




    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getWeatherCode() {

        return weatherCode;
    }
}
