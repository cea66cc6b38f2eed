package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.BaseContract.MvpView;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherObserveData;

public interface WeatherView extends MvpView {
    void onLoadError(int errorCode, String errorMsg);

    void onObserveDataLoaded(WeatherObserveData data);

    void onObserveError(int errorCode, String errorMsg);

    void onCityLoaded(CityBean cityBean);

    void onCityUpdated(CityBean cityBean, String seltedCity);

    void onGeoLoaded(WeatherGeo weatherGeo,boolean forSeledeCity);


}
