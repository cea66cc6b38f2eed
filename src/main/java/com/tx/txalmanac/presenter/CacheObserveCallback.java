/*
 * Serves observe weather for one area from the local cache when it is fresh, and otherwise asks
 * the network. doInBackground reads and parses the newest cached row. onPostExecute passes the
 * result to onResult, which shows it on the presenter's view or, on null, queries WeatherClient by
 * areaId and extra with an ObserveNetCallback. The presenter keeps that query's subscription.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

class CacheObserveCallback implements AsyncCallback<WeatherObserveData, String> {
    final String areaId;
    final WeatherPresenter presenter;
    final String extra;

    CacheObserveCallback(final WeatherPresenter presenter, final String areaId, final String extra) {
        this.presenter = presenter;
        this.areaId = areaId;
        this.extra = extra;
    }

    @Override
    public WeatherObserveData doInBackground(final String s) {
        return this.loadFromCache(s);
    }

    @Override
    public void onPostExecute(final WeatherObserveData weatherObserveData) {
        this.onResult(weatherObserveData);
    }

    /**
     * Only the first cached row is read. For example, data stored at 10:00 is parsed at 10:29 but
     * not at 10:31. Empty observe data also yields null.
     */
    public WeatherObserveData loadFromCache(final String s) {
        final List<WeatherCacheData> weatherCache = AlmanacDbHelper.getWeatherCache(s);
        if (weatherCache.size() > 0) {
            final WeatherCacheData weatherCacheData = weatherCache.get(0);
            final String observeData = weatherCacheData.getObserveData();
            final long updateObserveTime = weatherCacheData.getUpdateObserveTime();
            // Cached observe data is reused for 30 minutes.
            if (!TextUtils.isEmpty(observeData) && System.currentTimeMillis() - updateObserveTime < 1800000L) {
                return WeatherJsonParser.parseObserveWeather(observeData);
            }
        }
        return null;
    }

    public void onResult(final WeatherObserveData weatherObserveData) {
        if (weatherObserveData != null) {
            this.presenter.view.onWeatherObserved(weatherObserveData);
        } else {
            this.presenter.addSubscription(WeatherClient.getInstance().queryByAreaId(this.areaId, this.extra, new ObserveNetCallback(this)));
        }
    }
}
