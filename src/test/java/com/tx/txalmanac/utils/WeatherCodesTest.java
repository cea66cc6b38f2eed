/*
 * Parses a one-day forecast in the compact f/f1 JSON layout with
 * WeatherJsonParser.parseSevenDayWeather. It checks that the coded fields come back as Chinese
 * names for the day and night weather, the wind directions and the wind levels.
 */
package com.tx.txalmanac.utils;

import static org.junit.Assert.assertEquals;

import com.tx.txalmanac.bean.weather.Weather7DayBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Weather and wind codes of the 7-day forecast are named through the shipped tables. */
@RunWith(RobolectricTestRunner.class)
public class WeatherCodesTest {

    @Test
    public void sevenDayCodesGetTheirNames() {
        // The single object in f1 becomes a list of one day bean, which get(0) takes.
        Weather7DayBean day = WeatherJsonParser.parseSevenDayWeather("{\"f\":{\"f1\":[{\"fa\":\"01\",\"fb\":\"07\","
                + "\"fc\":\"20\",\"fd\":\"12\",\"fe\":\"4\",\"ff\":\"8\",\"fg\":\"1\",\"fh\":\"0\",\"fi\":\"06:30|18:00\"}]}}").get(0);
        assertEquals("多云", day.getWeather_title_day());
        assertEquals("小雨", day.getWeather_title_night());
        assertEquals("南风", day.getWind_day_title());
        assertEquals("3-4级", day.getWind_day_level());
        assertEquals("北风", day.getWind_night_title());
        assertEquals("微风", day.getWind_night_level());
    }
}
