package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.ThreadUtils;
import com.tx.txalmanac.net.weather.WeatherClient;

/**
 * Weather presenter; database and parse work runs in background tasks whose results return through
 * the callbacks.
 */
public class WeatherPresenter extends BasePresenter<WeatherView> implements CityWeatherContract {
    public void loadCityById(final String s) {
        ThreadUtils.executeWithParam(s, new CityByIdCallback(this, s));
    }

    public void loadCurrentCity() {
        this.addSubscription(ThreadUtils.execute(new CurrentCityCallback(this)));
    }

    public void loadWeatherByLocation(final double n, final double n2, final boolean b) {
        this.addSubscription(WeatherClient.getInstance().queryByGeo(String.valueOf(n), String.valueOf(n2), new ObserveGeoCallback(this, b)));
    }

    /**
     * Receives a raw network response body; parsing and caching happen in the callback's
     * doInBackground.
     */
    final void loadObserveData(final String s) {
        ThreadUtils.execute(new ParseObserveCallback(this, s));
    }

    public void loadWeatherForArea(final String s, final String s2) {
        // The first argument is the area id for the cache lookup; the second is used only for a
        // network query.
        ThreadUtils.executeWithParam(s, new CacheObserveCallback(this, s, s2));
    }
}
