/*
 * Orders Weather7DayBean items by ascending day temperature. WeatherTempView.setWeatherData sorts
 * with it, then takes the minimum from the first entry and the maximum from the last.
 */
package com.tx.txalmanac.view.weather;

import com.tx.txalmanac.bean.weather.Weather7DayBean;

import java.util.Comparator;

class DayTemperatureComparator implements Comparator {
    final WeatherTempView outerView;


    DayTemperatureComparator(WeatherTempView outerView) {
        this.outerView = outerView;
    }

    @Override
    public int compare(Object x0, Object x1) {
        return this.compareDayTemperature((Weather7DayBean) x0, (Weather7DayBean) x1);
    }

    /**
     * Negative when o1 is colder; for example, 18 against 25 gives -7.
     */
    public int compareDayTemperature(Weather7DayBean o1, Weather7DayBean o2) {
        return o1.getDayTemperature() - o2.getDayTemperature();
    }
}
