package com.tx.txalmanac.bean.weather;

/**
 * The "geo" object of the geo answer.
 */
public class WeatherGeo {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
