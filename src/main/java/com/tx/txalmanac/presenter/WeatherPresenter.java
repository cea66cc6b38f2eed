/*
 * Starts the weather steps and hands each to a callback. loadCityById and loadCurrentCity resolve
 * cities, and loadWeatherByLocation does the geo lookup. loadWeatherForArea tries the cache before
 * the network, and the network reply comes back through loadObserveData for parsing. The network
 * requests and loadCurrentCity keep their subscriptions; the other background jobs do not.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.net.weather.WeatherClient;

public class WeatherPresenter extends BasePresenter<WeatherView> implements CityWeatherContract {
    public void loadCityById(final String cityId) {
        ThreadUtils.executeWithParam(cityId, new CityByIdCallback(this, cityId));
    }

    public void loadCurrentCity() {
        this.addSubscription(ThreadUtils.execute(new CurrentCityCallback(this)));
    }

    public void loadWeatherByLocation(final double lon, final double lat, final boolean isRefresh) {
        this.addSubscription(WeatherClient.getInstance().queryByGeo(String.valueOf(lon), String.valueOf(lat), new ObserveGeoCallback(this, isRefresh)));
    }

    /**
     * Package-private; ObserveNetCallback calls it with the raw reply body.
     */
    final void loadObserveData(final String json) {
        ThreadUtils.execute(new ParseObserveCallback(this, json));
    }

    public void loadWeatherForArea(final String areaId, final String extra) {
        ThreadUtils.executeWithParam(areaId, new CacheObserveCallback(this, areaId, extra));
    }
}
