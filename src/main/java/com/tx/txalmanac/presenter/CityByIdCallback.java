/*
 * Resolves a located area id to a city and makes it the stored location city. In the background it
 * compares the id with the stored location city. When that city is absent or different, it looks
 * the id up in the bundled region database, saves the match as both location and default city, and
 * returns it. The view then gets the result along with the id captured at construction.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.DatabaseHelper;
import com.updrv.po.lifecalendar.R;

import java.util.List;

class CityByIdCallback implements AsyncCallback<CityBean, String> {
    final String cityId;

    final WeatherPresenter presenter;

    CityByIdCallback(final WeatherPresenter presenter, final String cityId) {
        this.presenter = presenter;
        this.cityId = cityId;
    }

    @Override
    public CityBean doInBackground(final String s) {
        return this.findCityById(s);
    }

    @Override
    public void onPostExecute(final CityBean cityBean) {
        this.onCityFound(cityBean);
    }

    /**
     * Example: if the stored location is area A and s = B, location cities and B's weather cache
     * are cleared, then B is looked up and saved. If the stored location is A and s = A, nothing
     * is read or written and null is returned. s must be non-null whenever a location city is
     * stored.
     */
    public CityBean findCityById(final String s) {
        CityBean cityBean = null;
        boolean b = true;
        final List<CityBean> locationCities = AlmanacDbHelper.getLocationCities();
        if (locationCities.size() > 0 && !s.equals(locationCities.get(0).getAreaId())) {
            AlmanacDbHelper.deleteLocationCities();
            AlmanacDbHelper.deleteWeatherCache(s);
            b = false;
        }
        // b is false only after the stored location was cleared. So this block runs when no
        // location was stored or when it was just replaced.
        if (locationCities.size() <= 0 || !b) {
            final DatabaseHelper databaseHelper = new DatabaseHelper();
            final SQLiteDatabase openDatabase = databaseHelper.openDatabase("jixiongyj.db", R.raw.jixiongyj);
            final String[] array = {"areaId", "nameCn", "fullNameCn", "cityCn", "fullCityNameCn", "provCn", "nationCn"};
            final Cursor query = openDatabase.query("region_weather", array, "areaId=?", new String[]{s}, null, null, null);
            if (query.moveToNext()) {
                cityBean = new CityBean();
                final String areaId = query.getString(query.getColumnIndex("areaId"));
                final String nameCn = query.getString(query.getColumnIndex("nameCn"));
                final String fullNameCn = query.getString(query.getColumnIndex("fullNameCn"));
                final String cityCn = query.getString(query.getColumnIndex("cityCn"));
                final String fullCityNameCn = query.getString(query.getColumnIndex("fullCityNameCn"));
                final String provCn = query.getString(query.getColumnIndex("provCn"));
                final String nationCn = query.getString(query.getColumnIndex("nationCn"));
                cityBean.setAreaId(areaId);
                cityBean.setNameCn(nameCn);
                cityBean.setFullNameCn(fullNameCn);
                cityBean.setCityCn(cityCn);
                cityBean.setIsLocation(1);
                cityBean.setFullCityNameCn(fullCityNameCn);
                cityBean.setProvCn(provCn);
                cityBean.setNationCn(nationCn);
            }
            query.close();
            openDatabase.close();
            // An id with no region row leaves cityBean null, so nothing is saved and null is
            // returned.
            if (cityBean != null) {
                cityBean.setIsDefault(1);
                AlmanacDbHelper.addCityIfAbsent(cityBean);
            }
        }
        return cityBean;
    }

    public void onCityFound(final CityBean cityBean) {
        // This uses the constructor's cityId, not the doInBackground argument. Null reaches the
        // view both for an unknown id and for an unchanged location.
        this.presenter.view.onLocationResult(cityBean, this.cityId);
    }
}
