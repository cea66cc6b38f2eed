/*
 * Groups the callbacks of the weather location and observe flow in one nested view interface. It
 * covers city resolution and caching and geo and observe results, several of which carry flags
 * such as repostLocation. Geo and observe errors have separate methods.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.mvp.MvpView;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherObserveData;

/**
 * Holds the view of the weather location and observe flow.
 */
public interface WeatherContract {

    interface WeatherView extends MvpView {
        void onObserveError(int code, String msg);
        void onCityResolved(CityBean city, boolean repostLocation);
        void onGeoLoaded(WeatherGeo weatherGeo, boolean repostLocation, boolean sucess, boolean flag);
        void onObserveLoaded(WeatherObserveData weatherObserveData);
        void onGeoError(int code, String msg);
        void onCityCached(CityBean city, boolean repostLocation);
    }
}
