/*
 * Handles the weather geo lookup by coordinates. A parsed result goes to the view's requestWeather
 * with the refresh flag kept from the request. A request error or an unparsable body goes to
 * onLoadFailed.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonlibrary.net.RequestCallback;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.utils.WeatherJsonParser;

class ObserveGeoCallback implements RequestCallback<String> {
    final boolean isRefresh;

    final WeatherPresenter presenter;

    ObserveGeoCallback(final WeatherPresenter presenter, final boolean isRefresh) {
        this.presenter = presenter;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onError(final int n, final String s) {
        this.presenter.view.onLoadFailed(n, s);
    }

    @Override
    public void onSuccess(final String s) {
        final WeatherGeo geo = WeatherJsonParser.parseGeo(s);
        if (geo == null) {
            // Code -1 marks a parse failure rather than a request error.
            this.presenter.view.onLoadFailed(-1, "\u83B7\u53D6\u6570\u636E\u5931\u8D25");
        } else {
            this.presenter.view.requestWeather(geo, this.isRefresh);
        }
    }
}
