/*
 * Holds a city name, a temperature kept as text rather than a number, a daytime weather code and
 * an icon-update flag. All of them are stored and returned unchanged through plain accessors.
 */
package com.tx.txalmanac.bean;

public class WeatherMain {

    private String city;
    private String temperature;
    private String weather_code_day;
    /**
     * Because of the is prefix its accessors are setUpdateIcon and isUpdateIcon, and it defaults
     * to false until set.
     */
    private boolean isUpdateIcon;

    public void setUpdateIcon(boolean updateIcon) {
        isUpdateIcon = updateIcon;
    }

    public boolean isUpdateIcon() {
        return isUpdateIcon;
    }

    public void setWeather_code_day(String weather_code_day) {
        this.weather_code_day = weather_code_day;
    }

    public String getWeather_code_day() {
        return weather_code_day;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
