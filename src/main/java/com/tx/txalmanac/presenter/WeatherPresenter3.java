/*
 * Presenter that feeds a WeatherContract.WeatherView with location, live observation and city
 * data. Coordinates go to WeatherClient for a geo lookup. Observation data is read from the local
 * weather cache first and fetched from the network only when the cache is empty, stale or
 * unparsable; a fetched result is then parsed and stored through loadLocalWeather. City lookups by
 * name or area id query the region_weather table of the bundled jixiongyj.db on a background
 * thread. Every network request is registered through addSubscription, and each result or failure
 * ends in one call on the inherited view.
 */
package com.tx.txalmanac.presenter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.CityBean;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.DatabaseHelper;
import com.tx.txalmanac.utils.WeatherJsonParser;
import com.updrv.po.lifecalendar.R;

import java.util.List;

import rx.Subscription;

public class WeatherPresenter3 extends BasePresenter<WeatherContract.WeatherView> implements UserDetailContract {

    /**
     * The coordinates are sent as decimal strings. The three flags play no part in the request and
     * are only handed back to onGeoLoaded, so the view can decide what to do with the geo result.
     */
    public void loadWeatherByLocation(double longitude, double latitude, final boolean findCity, final boolean updateWeather, final boolean addCity) {
        addSubscription(WeatherClient.getInstance().queryByGeo(String.valueOf(longitude), String.valueOf(latitude), new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(int i, String str) {
                WeatherPresenter3.this.view.onObserveError(i, str);
            }

            @Override
            public void onSuccess(String str) {
                WeatherGeo parseGeo = WeatherJsonParser.parseGeo(str);
                // A response that WeatherJsonParser cannot turn into a WeatherGeo is reported like
                // a network failure, with code -1.
                if (parseGeo == null) {
                    WeatherPresenter3.this.view.onObserveError(-1, "获取数据失败");
                } else {
                    WeatherPresenter3.this.view.onGeoLoaded(parseGeo, findCity, updateWeather, addCity);
                }
            }
        }));
    }

    /**
     * Works cache-first: areaId is the background data passed to readCachedObserve, and key is
     * only needed if the request falls through to the network.
     */
    public void loadObserveData(final String areaId, final String key) {
        ThreadUtils.execute(areaId, new AsyncCallback() {

            // Only the first cached row for the area is considered. A null return, whether from no
            // row, empty text, age or a failed parse, sends the caller to the network.
            private WeatherObserveData readCachedObserve(String cityAreaId) {
                List<WeatherCacheData> list = AlmanacDbHelper.getWeatherCache(cityAreaId);
                if (list.size() > 0) {
                    WeatherCacheData cacheData = list.get(0);
                    String observeData = cacheData.getObserveData();
                    long updateObserveTime = cacheData.getUpdateObserveTime();
                    // The cache is fresh for 30 * 60 * 1000 = 1,800,000 ms. A row updated 20
                    // minutes ago gives 1,200,000 < 1,800,000 and is parsed; one updated 31
                    // minutes ago is refetched.
                    if (!TextUtils.isEmpty(observeData) && System.currentTimeMillis() - updateObserveTime < 30 * 60 * 1000) {
                        return WeatherJsonParser.parseObserveWeather(observeData);
                    }
                }
                return null;
            }

            @Override
            public Object doInBackground(Object data) {
                return readCachedObserve((String) data);
            }

            @Override
            public void onComplete(Object obj) {
                onObserveResult((WeatherObserveData) obj);
            }

            // A null here covers every cache miss described in readCachedObserve, not just an
            // absent row.
            private void onObserveResult(WeatherObserveData data) {
                if (data != null) {
                    view.onObserveLoaded(data);
                } else {
                    // A failed request is reported through onObserveError. Only success continues,
                    // into loadLocalWeather.
                    Subscription subscription = WeatherClient.getInstance().queryByAreaId(areaId, key, new RequestCallback<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onError(int code, String msg) {
                            view.onObserveError(code, msg);
                        }

                        @Override
                        public void onSuccess(String data) {
                            loadLocalWeather(data);
                        }
                    });
                    // Registering the subscription ties the request to the presenter's
                    // subscription handling, like every other request in this class.
                    addSubscription(subscription);
                }
            }
        });
    }

    /**
     * Parses the network body on a background thread and stores it only if it parses. A parse
     * failure is reported through onGeoError with code -1, while success goes to onObserveLoaded.
     */
    private void loadLocalWeather(final String str) {
        ThreadUtils.execute(new AsyncCallback() {

            // The Integer argument is not used; the body works on the captured str.
            private WeatherObserveData parseObserve(Integer integer) {
                WeatherObserveData parseObserveWeather = WeatherJsonParser.parseObserveWeather(str);
                if (parseObserveWeather != null) {
                    // The raw JSON is saved under the area id taken from the parsed city info, so
                    // unparsable text is never written.
                    AlmanacDbHelper.saveObserveData(parseObserveWeather.getCityinfo().getAreaid(), str);
                }
                return parseObserveWeather;
            }

            @Override
            public Object doInBackground(Object obj) {
                return parseObserve((Integer) obj);
            }

            @Override
            public void onComplete(Object obj) {
                onLocalObserve((WeatherObserveData) obj);
            }

            private void onLocalObserve(WeatherObserveData weatherObserveData) {
                if (weatherObserveData == null) {
                    view.onGeoError(-1, "获取数据失败");
                } else {
                    view.onObserveLoaded(weatherObserveData);
                }
            }
        });
    }

    /**
     * Looks a city up by name in region_weather and always hands the view a CityBean, passing
     * isFullMatch back with it. When nothing matches, the bean's fields are left unset.
     */
    public void findCityByName(final String cityName, final boolean isFullMatch) {
        ThreadUtils.execute(cityName, new AsyncCallback() {

            private CityBean queryCityByName(String cityname) {
                String areaID;
                String nameCN;
                String fullNameCN;
                String cityCN;
                String fullCityNameCN;
                String homeCN;
                CityBean cityBean;

                DatabaseHelper databaseHelper = new DatabaseHelper();
                SQLiteDatabase openDatabase = databaseHelper.openDatabase("jixiongyj.db", R.raw.jixiongyj);
                String[] strArray = {"areaId", "nameCn", "fullNameCn", "cityCn", "fullCityNameCn", "provCn", "nationCn"};
                // 转义单引号后再拼入查询语句
                String quotedName = String.valueOf(cityname).replace("'", "''");
                // The first attempt matches the name anywhere inside fullNameCn.
                Cursor cursor = databaseHelper.queryDatabase(openDatabase, "region_weather", strArray, "fullNameCn like '%" + quotedName + "%'");
                // If the full-name search finds nothing, a second search runs on nameCn instead.
                if (cursor.getCount() == 0) {
                    cursor.close();
                    if (!isFullMatch) {
                        // A partial match drops the last character, so a four-character name
                        // searches on its first three. cityname must be non-empty here, because
                        // substring(0, -1) throws. The shortened text is escaped again because it
                        // is a fresh string.
                        String substring = cityname.substring(0, cityname.length() - 1).replace("'", "''");
                        cursor = databaseHelper.queryDatabase(openDatabase, "region_weather", strArray, "nameCn like '%" + substring + "%'");
                    } else {
                        cursor = databaseHelper.queryDatabase(openDatabase, "region_weather", strArray, "nameCn like '%" + quotedName + "%'");
                    }
                }
                // The bean is created before the row check, so a failed search still returns a
                // non-null, empty bean.
                cityBean = new CityBean();
                // Only the first matching row is used, even when several cities match.
                if (cursor.moveToNext()) {
                    areaID = cursor.getString(cursor.getColumnIndex("areaId"));
                    nameCN = cursor.getString(cursor.getColumnIndex("nameCn"));
                    fullNameCN = cursor.getString(cursor.getColumnIndex("fullNameCn"));
                    cityCN = cursor.getString(cursor.getColumnIndex("cityCn"));
                    fullCityNameCN = cursor.getString(cursor.getColumnIndex("fullCityNameCn"));
                    homeCN = cursor.getString(cursor.getColumnIndex("provCn"));
                    String nationCN = cursor.getString(cursor.getColumnIndex("nationCn"));
                    cityBean.setAreaId(areaID);
                    cityBean.setNameCn(nameCN);
                    cityBean.setFullNameCn(fullNameCN);
                    cityBean.setCityCn(cityCN);
                    cityBean.setFullCityNameCn(fullCityNameCN);
                    cityBean.setProvCn(homeCN);
                    cityBean.setNationCn(nationCN);
                }
                cursor.close();
                // Both the cursor and the database are closed before returning, on every path.
                openDatabase.close();
                return cityBean;
            }

            @Override
            public Object doInBackground(Object data) {
                return queryCityByName((String) data);
            }

            @Override
            public void onComplete(Object obj) {
                notifyCityFound((CityBean) obj);
            }

            private void notifyCityFound(CityBean bean) {
                view.onCityResolved(bean, isFullMatch);
            }
        });
    }

    /**
     * Resolves an area id to a city, saves it as the location city, and notifies the view. Nothing
     * reaches the view when the lookup returns null.
     */
    public void findCityById(final String areaId, final boolean isLocation) {
        ThreadUtils.execute(areaId, new AsyncCallback() {

            private CityBean queryCityById(String areaId) {
                CityBean cityBean = null;
                // An area that is already saved is skipped unless this is a location lookup. The
                // null returned makes notifyCityCached stay silent.
                if (AlmanacDbHelper.getCitiesByAreaId(areaId).size() > 0 && !isLocation) {
                    return null;
                }
                DatabaseHelper databaseHelper = new DatabaseHelper();
                SQLiteDatabase openDatabase = databaseHelper.openDatabase("jixiongyj.db", R.raw.jixiongyj);
                // Unlike the name search, this query binds the id as a selection argument.
                Cursor queryDatabase = openDatabase.query("region_weather", new String[]{"areaId", "nameCn", "fullNameCn", "cityCn", "fullCityNameCn", "provCn", "nationCn"}, "areaId=?", new String[]{String.valueOf(areaId)},
                        null, null, null);
                CityBean cityBean2 = null;
                if (queryDatabase.moveToNext()) {
                    cityBean = new CityBean();
                    String areaID = queryDatabase.getString(queryDatabase.getColumnIndex("areaId"));
                    String nameCN = queryDatabase.getString(queryDatabase.getColumnIndex("nameCn"));
                    String fullNameCN = queryDatabase.getString(queryDatabase.getColumnIndex("fullNameCn"));
                    String cityCN = queryDatabase.getString(queryDatabase.getColumnIndex("cityCn"));
                    String fullCityNameCN = queryDatabase.getString(queryDatabase.getColumnIndex("fullCityNameCn"));
                    String homeCN = queryDatabase.getString(queryDatabase.getColumnIndex("provCn"));
                    String nationCN = queryDatabase.getString(queryDatabase.getColumnIndex("nationCn"));
                    cityBean.setAreaId(areaID);
                    cityBean.setNameCn(nameCN);
                    cityBean.setFullNameCn(fullNameCN);
                    cityBean.setCityCn(cityCN);
                    // Every city found here is flagged as a location city, whatever isLocation
                    // says.
                    cityBean.setIsLocation(1);
                    cityBean.setFullCityNameCn(fullCityNameCN);
                    cityBean.setProvCn(homeCN);
                    cityBean.setNationCn(nationCN);
                    cityBean2 = cityBean;
                }
                cityBean = cityBean2;
                queryDatabase.close();
                openDatabase.close();
                // Keeps one location city. If a different area is stored as the first location
                // city, all location cities are deleted before the new one is added. Finding area
                // B while A is stored deletes A and adds B; finding A again deletes nothing.
                if (cityBean != null) {
                    List<CityBean> list = AlmanacDbHelper.getLocationCities();
                    if (list.size() > 0 && !cityBean.getAreaId().equals((list.get(0)).getAreaId())) {
                        AlmanacDbHelper.deleteLocationCities();
                    }
                    AlmanacDbHelper.addCityIfAbsent(cityBean);
                }
                return cityBean2;
            }

            @Override
            public Object doInBackground(Object edit) {
                return queryCityById((String) edit);
            }

            @Override
            public void onComplete(Object obj) {
                notifyCityCached((CityBean) obj);
            }

            // A null bean means the area was unknown or already saved, and the view gets no
            // callback.
            private void notifyCityCached(CityBean bean) {
                if (bean != null) {
                    view.onCityCached(bean, isLocation);
                }
            }
        });
    }
}
