/*
 * Starts a city name search through ThreadUtils. CitySearchCallback queries the region table and
 * hands the matches to the view.
 */
package com.tx.txalmanac.presenter;

import com.dh.commonutilslib.ThreadUtils;

public class CityPresenter extends BasePresenter<CityListView> implements AlarmDetailContract {
    public void searchCities(String s) {
        ThreadUtils.execute(new CitySearchCallback(this, s));
    }
}
