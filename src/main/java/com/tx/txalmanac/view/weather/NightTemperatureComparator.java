/*
 * Orders Weather7DayBean items by ascending night temperature. WeatherTempView.setWeatherData
 * sorts with it in night mode, then reads the minimum from the first entry and the maximum from
 * the last.
 */
package com.tx.txalmanac.view.weather;

import com.tx.txalmanac.bean.weather.Weather7DayBean;

import java.util.Comparator;

class NightTemperatureComparator implements Comparator {
    final WeatherTempView outerView;

    NightTemperatureComparator(WeatherTempView outerView) {
        this.outerView = outerView;
    }

    @Override
    public int compare(Object x0, Object x1) {
        return this.compareNightTemperature((Weather7DayBean) x0, (Weather7DayBean) x1);
    }

    /**
     * Negative when o1 is colder; for example, 12 against 9 gives 3.
     */
    public int compareNightTemperature(Weather7DayBean o1, Weather7DayBean o2) {
        return o1.getNightTemperature() - o2.getNightTemperature();
    }
}
