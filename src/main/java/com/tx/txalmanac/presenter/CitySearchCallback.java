/*
 * Searches the bundled region_weather table for cities whose short name contains the keyword or
 * whose full name matches it, and hands the list to the view. The Integer passed to doInBackground
 * is ignored, because the keyword comes from the constructor. The database is opened and closed
 * within each call.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.utils.DatabaseHelper;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.List;

class CitySearchCallback implements AsyncCallback<List<CityBean>, Integer> {
    final String keyword;
    final CityPresenter presenter;

    CitySearchCallback(final CityPresenter presenter, final String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public List<CityBean> doInBackground(final Integer n) {
        return this.queryCities(n);
    }

    @Override
    public void onPostExecute(final List<CityBean> list) {
        this.onCitiesLoaded(list);
    }

    public List<CityBean> queryCities(final Integer n) {
        final DatabaseHelper databaseHelper = new DatabaseHelper();
        final SQLiteDatabase openDatabase = databaseHelper.openDatabase("jixiongyj.db", R.raw.jixiongyj);
        final String[] array = {"areaId", "nameCn", "fullNameCn", "cityCn", "fullCityNameCn", "provCn", "nationCn"};
        // Single quotes are doubled so the keyword stays inside the SQL string literal.
        final String safeKeyword = keyword == null ? null : keyword.replace("'", "''");
        // Example: keyword Bei gives nameCn like '%Bei%' or fullNameCn like 'Bei'. The short name
        // may contain the keyword anywhere, while the full name must match it as a whole LIKE
        // pattern. A null keyword is appended as the text null.
        final StringBuilder where = new StringBuilder().append("nameCn like '%").append(safeKeyword).append("%'").append(" or ");
        final Cursor query = databaseHelper.queryDatabase(openDatabase, "region_weather", array, where.append("fullNameCn like '").append(safeKeyword).append("'").toString());
        // No matching rows give an empty list, not null.
        final ArrayList<CityBean> list = new ArrayList<CityBean>();
        while (query.moveToNext()) {
            // Search results are not flagged as location or default cities, unlike the city built
            // in CityByIdCallback.
            final CityBean cityBean = new CityBean();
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
            cityBean.setFullCityNameCn(fullCityNameCn);
            cityBean.setProvCn(provCn);
            cityBean.setNationCn(nationCn);
            list.add(cityBean);
        }
        query.close();
        openDatabase.close();
        return list;
    }

    public void onCitiesLoaded(final List<CityBean> list) {
        this.presenter.view.onCitiesLoaded(list);
    }
}
