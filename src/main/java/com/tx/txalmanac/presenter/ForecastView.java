/*
 * Callbacks a forecast screen receives: a load start, hourly and daily forecasts, past weather, an
 * index and observe data. Forecast, hourly, past and observe data each have their own error method
 * taking a code and a message.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.weather.PastWeatherData;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherHourBean;
import com.tx.txalmanac.bean.weather.WeatherIndexBean;
import com.tx.txalmanac.bean.weather.WeatherObserveData;

import java.util.List;

public interface ForecastView extends MvpView {
    void onLoadStart();

    void onHourlyLoaded(List<WeatherHourBean> hourlyList);

    void onDailyLoaded(List<Weather7DayBean> dailyList);

    void onForecastError(int code, String msg);

    void onHourlyError(int code, String msg);

    void onPastWeatherLoaded(PastWeatherData pastWeatherData, boolean saved);

    void onIndexLoaded(WeatherIndexBean weatherIndexBean);

    void onObserveWithFlag(WeatherObserveData weatherObserveData, boolean flag);

    void onPastError(int code, String msg);

    void onObserveError(int code, String msg);
}
