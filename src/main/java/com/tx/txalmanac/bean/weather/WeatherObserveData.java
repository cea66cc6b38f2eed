/*
 * Two nested beans hang off the top object. Both are mutable and made only of strings, so every
 * measured value, such as coordinates, temperature, wind speed and pressure, arrives as text and
 * must be parsed by whoever reads it. Several fields can be written but not read back through
 * these classes, so the data readable here is smaller than what is stored.
 */
package com.tx.txalmanac.bean.weather;

/**
 * Observed weather: city info and the latest observation.
 */
public class WeatherObserveData {
    /**
     * cityinfo and weatherInfo are null until set, and the getters do not create them.
     */
    private CityinfoBean cityinfo;
    private WeatherInfo weatherInfo;

    public CityinfoBean getCityinfo() {
        return cityinfo;
    }

    public void setCityinfo(CityinfoBean cityinfo) {
        this.cityinfo = cityinfo;
    }

    public WeatherInfo getWeatherInfo() {
        return weatherInfo;
    }

    public void setWeatherInfo(WeatherInfo weatherInfo) {
        this.weatherInfo = weatherInfo;
    }

    public static class CityinfoBean {
        /**
         * areaid is the only CityinfoBean field with a getter; the other ten fields have setters
         * only.
         */
        private String areaid;
        private String districtcn;
        private String dst;
        /**
         * lat and lon are strings, so they keep sign and digits exactly as given and need parsing
         * before any math.
         */
        private String lat;
        private String lon;
        private String namecn;
        private String nationcn;
        private String provcn;
        private String time;
        /**
         * time_zone and zone_abb are separate strings, and nothing here checks that they agree.
         */
        private String time_zone;
        private String zone_abb;

        public String getAreaid() {
            return areaid;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }

        public void setDistrictcn(String districtcn) {
            this.districtcn = districtcn;
        }

        public void setDst(String dst) {
            this.dst = dst;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public void setNamecn(String namecn) {
            this.namecn = namecn;
        }

        public void setNationcn(String nationcn) {
            this.nationcn = nationcn;
        }

        public void setProvcn(String provcn) {
            this.provcn = provcn;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTime_zone(String time_zone) {
            this.time_zone = time_zone;
        }

        public void setZone_abb(String zone_abb) {
            this.zone_abb = zone_abb;
        }
    }

    public static class WeatherInfo {
        /**
         * temperature is text, so a reading such as -3 must be parsed before comparing it, and an
         * empty or non-numeric value has to be handled where it is parsed.
         */
        private String temperature;
        private String wet;
        private String wind_power;
        /**
         * wind_fx_code and wind_fx are stored side by side with no link enforced, so setting one
         * leaves the other unchanged.
         */
        private String wind_fx_code;
        private String wind_fx;
        /**
         * weather_code and weather are likewise independent, so a code and its text can disagree
         * if only one is set.
         */
        private String weather_code;
        private String weather;
        /**
         * water, visibility and pressure have setters but no getters, so they are written but
         * never read back through this class.
         */
        private String water;
        /**
         * publish_time is a string with no format fixed here, so any parsing must match whatever
         * format the writer used.
         */
        private String publish_time;
        private String visibility;
        private String pressure;
        /**
         * wind_speed is text like the other values, so it needs parsing before numeric use.
         */
        private String wind_speed;

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getWet() {
            return wet;
        }

        public void setWet(String wet) {
            this.wet = wet;
        }

        public String getWind_power() {
            return wind_power;
        }

        public void setWind_power(String wind_power) {
            this.wind_power = wind_power;
        }

        public String getWind_fx_code() {
            return wind_fx_code;
        }

        public void setWind_fx_code(String wind_fx_code) {
            this.wind_fx_code = wind_fx_code;
        }

        public String getWind_fx() {
            return wind_fx;
        }

        public void setWind_fx(String wind_fx) {
            this.wind_fx = wind_fx;
        }

        public String getWeather_code() {
            return weather_code;
        }

        public void setWeather_code(String weather_code) {
            this.weather_code = weather_code;
        }

        public String getWeather() {
            return weather;
        }

        public void setWeather(String weather) {
            this.weather = weather;
        }

        public void setWater(String water) {
            this.water = water;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public void setVisibility(String visibility) {
            this.visibility = visibility;
        }

        public void setPressure(String pressure) {
            this.pressure = pressure;
        }

        public String getWind_speed() {
            return wind_speed;
        }

        public void setWind_speed(String wind_speed) {
            this.wind_speed = wind_speed;
        }
    }
}
