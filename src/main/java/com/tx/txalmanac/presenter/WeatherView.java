/*
 * Callbacks for a weather view: load and weather errors, observed weather data, a changed city, a
 * location result with a CityBean and a String, and requestWeather, which takes a WeatherGeo and a
 * flag.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.BaseContract.MvpView;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherObserveData;

public interface WeatherView extends MvpView {
    void onLoadFailed(int errorCode, String errorMsg);

    void onWeatherObserved(WeatherObserveData data);

    void onWeatherError(int errorCode, String errorMsg);

    void onCityChanged(CityBean cityBean);

    void onLocationResult(CityBean cityBean, String seltedCity);

    void requestWeather(WeatherGeo weatherGeo,boolean forSeledeCity);


}
