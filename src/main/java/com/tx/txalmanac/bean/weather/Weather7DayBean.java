/*
 * Describes one day of a multi-day forecast: day and night weather codes and titles, int
 * temperatures, wind titles and levels, sunrise and sunset strings, a Date and a selection flag.
 * The day getters for weather code, weather title, wind title and wind level fall back to the
 * matching night field when the day field is missing. The night getters and all setters store and
 * return values as they are. Implementing Serializable lets a whole instance, including its Date,
 * be written out as one object.
 */
package com.tx.txalmanac.bean.weather;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;

public class Weather7DayBean implements Serializable {
    /**
     * A fixed serial version lets instances serialized earlier still load after compatible field
     * changes; changing the number makes data serialized before that change unreadable.
     */
    private static final long serialVersionUID = -5472531473723839451L;
    private String weather_code_day;
    private String weather_title_day;
    private String weather_code_night;
    private String weather_title_night;
    private String day_time;
    private String time_title;

    /**
     * A plain int, so a temperature that was never set reads as 0 and cannot be told apart from a
     * real 0 degrees.
     */
    private int dayTemperature;

    private int nightTemperature;

    private String wind_day_title;
    private String wind_night_title;
    private String wind_day_level;
    private String wind_night_level;
    private String sun_up;
    private String  sun_down;
    private Date date;
    /**
     * Defaults to false and is not transient, so the selection state is serialized along with the
     * forecast values.
     */
    private boolean isSelected;

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    // Day values fall back to the night values when missing
    public String getWeather_code_day() {
        // TextUtils.isEmpty treats both null and zero length as missing, so a stored day code of
        // zero length returns weather_code_night; if both are missing, the night value, possibly
        // null, comes back.
        return TextUtils.isEmpty(weather_code_day)?weather_code_night:weather_code_day;
    }

    public void setWeather_code_day(String weather_code_day) {
        this.weather_code_day = weather_code_day;
    }

    public String getWeather_title_day() {
        // Uses the same rule as the weather code: a null or zero-length day title yields
        // weather_title_night.
        return TextUtils.isEmpty(weather_title_day)?weather_title_night:weather_title_day;
    }

    public void setWeather_title_day(String weather_title_day) {
        this.weather_title_day = weather_title_day;
    }

    /**
     * Returns only the stored night code; the fallback runs one way, from day to night, never the
     * reverse.
     */
    public String getWeather_code_night() {
        return weather_code_night;
    }

    public void setWeather_code_night(String weather_code_night) {
        this.weather_code_night = weather_code_night;
    }

    public String getWeather_title_night() {
        return weather_title_night;
    }

    public void setWeather_title_night(String weather_title_night) {
        this.weather_title_night = weather_title_night;
    }

    public String getDay_time() {
        return day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public String getTime_title() {
        return time_title;
    }

    public void setTime_title(String time_title) {
        this.time_title = time_title;
    }

    public int getDayTemperature() {
        return dayTemperature;
    }

    public void setDayTemperature(int dayTemperature) {
        this.dayTemperature = dayTemperature;
    }

    public int getNightTemperature() {
        return nightTemperature;
    }

    public void setNightTemperature(int nightTemperature) {
        this.nightTemperature = nightTemperature;
    }

    public String getWind_day_title() {
        // Falls back to wind_night_title when the day title is null or zero length.
        return TextUtils.isEmpty(wind_day_title)?wind_night_title:wind_day_title;
    }

    public void setWind_day_title(String wind_day_title) {
        this.wind_day_title = wind_day_title;
    }

    public String getWind_night_title() {
        return wind_night_title;
    }

    public void setWind_night_title(String wind_night_title) {
        this.wind_night_title = wind_night_title;
    }

    public String getWind_day_level() {
        // Each field falls back on its own, so a day wind title can be returned alongside a night
        // wind level when only the day level is missing.
        return TextUtils.isEmpty(wind_day_level)?wind_night_level:wind_day_level;
    }

    public void setWind_day_level(String wind_day_level) {
        this.wind_day_level = wind_day_level;
    }

    public String getWind_night_level() {
        return wind_night_level;
    }

    public void setWind_night_level(String wind_night_level) {
        this.wind_night_level = wind_night_level;
    }

    public String getSun_up() {
        return sun_up;
    }

    public void setSun_up(String sun_up) {
        this.sun_up = sun_up;
    }

    public String getSun_down() {
        return sun_down;
    }

    public void setSun_down(String sun_down) {
        this.sun_down = sun_down;
    }
}
