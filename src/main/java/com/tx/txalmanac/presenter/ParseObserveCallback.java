/*
 * Parses an observe weather JSON body in the background, caches it, and shows either the result or
 * an error. The constructor's json is used, not the Integer argument.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.WeatherJsonParser;

class ParseObserveCallback implements AsyncCallback<WeatherObserveData, Integer> {
    final String json;

    final WeatherPresenter presenter;

    ParseObserveCallback(final WeatherPresenter presenter, final String json) {
        this.presenter = presenter;
        this.json = json;
    }

    @Override
    public WeatherObserveData doInBackground(final Integer n) {
        return this.parseInBackground(n);
    }

    @Override
    public void onPostExecute(final WeatherObserveData weatherObserveData) {
        this.onParsed(weatherObserveData);
    }

    public WeatherObserveData parseInBackground(final Integer n) {
        final WeatherObserveData weatherObserveData = WeatherJsonParser.parseObserveWeather(this.json);
        if (weatherObserveData != null) {
            // The raw JSON, not the parsed object, is saved under the area id read from its city
            // info, before the view is told. getCityinfo must be non-null for a parsed result.
            AlmanacDbHelper.saveObserveData(weatherObserveData.getCityinfo().getAreaid(), this.json);
        }
        return weatherObserveData;
    }

    public void onParsed(final WeatherObserveData weatherObserveData) {
        if (weatherObserveData == null) {
            // Code -1 marks a body that did not parse; request errors arrive through
            // ObserveNetCallback instead.
            this.presenter.view.onWeatherError(-1, "\u83B7\u53D6\u6570\u636E\u5931\u8D25");
        } else {
            this.presenter.view.onWeatherObserved(weatherObserveData);
        }
    }
}
