/*
 * Reads the stored default city in doInBackground and, in onPostExecute, reports it to the weather
 * view through onCityChanged. The Integer argument is unused.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.utils.AlmanacDbHelper;

class CurrentCityCallback implements AsyncCallback<CityBean, Integer> {
    final WeatherPresenter presenter;

    CurrentCityCallback(final WeatherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public CityBean doInBackground(final Integer n) {
        return loadDefaultCity(n);
    }

    @Override
    public void onPostExecute(final CityBean cityBean) {
        this.onCityLoaded(cityBean);
    }

    public CityBean loadDefaultCity(final Integer n) {
        return AlmanacDbHelper.getDefaultCity();
    }

    public void onCityLoaded(final CityBean cityBean) {
        // Whatever getDefaultCity returned, null included, is passed through unchanged.
        this.presenter.view.onCityChanged(cityBean);
    }
}
