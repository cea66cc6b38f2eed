/*
 * Loads five kinds of weather data for one area (7-day, hourly, observed, past and index) and
 * hands each to the view, preferring a recent database copy over a network request. Each load
 * method first looks up the area's cached row in the background; if that section is non-empty and
 * under 30 minutes old it is parsed and shown, otherwise a null result triggers
 * WeatherClient.queryByAreaId. On network success the matching show method saves the raw response
 * string for that section and parses it, then reports to the view. The shared state is the
 * per-area cache row in AlmanacDbHelper and the inherited view, and every task is registered
 * through addSubscription.
 */
package com.tx.txalmanac.presenter;

import android.text.TextUtils;

import com.dh.commonlibrary.net.NetCallback;
import com.dh.commonutilslib.ThreadUtils;
import com.dh.commonutilslib.callback.AsyncCallback;
import com.tx.txalmanac.bean.weather.PastWeatherData;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherCacheData;
import com.tx.txalmanac.bean.weather.WeatherHourBean;
import com.tx.txalmanac.bean.weather.WeatherIndexBean;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.tx.txalmanac.net.weather.WeatherClient;
import com.tx.txalmanac.utils.AlmanacDbHelper;
import com.tx.txalmanac.utils.WeatherJsonParser;

import java.util.List;

import rx.Subscription;

/**
 * Presenter for the forecast screen; each section follows the same two-step pattern of a database
 * lookup, then a network request and save, with a section-specific parser and view callback.
 */
public class ForecastPresenter extends BasePresenter<ForecastView> implements UserEditContract {



    /**
     * Delivers the 7-day forecast through view.onDailyLoaded, or through view.onForecastError when
     * the network request fails. When fromCache is true the database lookup is skipped and the
     * network is always queried.
     */
    public void load7DayWeather(final String areaId, final String areaParam, final boolean fromCache) {


        Subscription subscription = ThreadUtils.execute(areaId, new AsyncCallback<List<Weather7DayBean>, String>() {
            @Override
            public List<Weather7DayBean> doInBackground(String s) {
                // Only a false fromCache allows reuse of stored data; with true, doInBackground
                // returns null and onResult goes to the network.
                if (!fromCache) {
                    List<WeatherCacheData> cache = AlmanacDbHelper.getWeatherCache(s);
                    if (cache.size()>0){
                        // 从数据库中
                        WeatherCacheData data = cache.get(0);
                        String dayContent = data.getSevenDayData();
                        long time = data.getUpdateSevenTime();
                        // 30 * 60 * 1000 = 1,800,000 ms. A copy saved 20 minutes ago (1,200,000
                        // ms) is parsed and returned; one saved 40 minutes ago (2,400,000 ms), or
                        // an empty string, falls through to null.
                        if (!TextUtils.isEmpty(dayContent) && System.currentTimeMillis() - time < 30 * 60 * 1000) {
                            return WeatherJsonParser.parseSevenDayWeather(dayContent);
                        }
                    }
                }

                // Null is the signal for onResult to fetch from the network, so a stale, empty or
                // missing cache entry and a true fromCache all end up here.
                return null;
            }

            @Override
            public void onResult(List<Weather7DayBean> weather7DayBeans) {
                // A non-null list came from a fresh database copy and is shown directly, with no
                // network call.
                if (weather7DayBeans!=null){
                    view.onDailyLoaded(weather7DayBeans);
                }else {
                    // The network path starts inside onResult, so a request is only made after the
                    // database check has finished.
                    Subscription subscription = WeatherClient.getInstance().queryByAreaId(areaId, areaParam,
                            new NetCallback<String>() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    view.onForecastError(code, msg);
                                }

                                @Override
                                public void onSuccess(String s) {
                                    // Despite its name, show7DayWeatherFromCache receives the
                                    // fresh network response here and writes it to the database
                                    // before parsing.
                                    show7DayWeatherFromCache(s, areaId);
                                }
                            });
                    // The nested network subscription is registered separately from the outer
                    // background task.
                    addSubscription(subscription);
                }

            }
        });
        addSubscription(subscription);
    }

    /**
     * Saves the raw response as the area's 7-day data, then parses that same string, so the next
     * load within 30 minutes can reuse it. The save happens before parsing, so even a response
     * that fails to parse is stored.
     */
    final void show7DayWeatherFromCache(final String s, final String areaId) {

        ThreadUtils.run(new AsyncCallback<List<Weather7DayBean>, Integer>() {
            @Override
            public List<Weather7DayBean> doInBackground(Integer integer) {
                AlmanacDbHelper.saveSevenDayData(areaId, s);
                return WeatherJsonParser.parseSevenDayWeather(s);
            }

            @Override
            public void onResult(List<Weather7DayBean> weather7DayBeans) {
                view.onDailyLoaded(weather7DayBeans);
            }
        });

    }


    /**
     * Same flow as load7DayWeather, but for the hourly section; it reads getHourFcData and
     * getUpdateHourTime, with its own 30-minute window.
     */
    public void loadHourWeather(final String areaId, final String areaParam, final boolean fromCache) {

        Subscription subscription = ThreadUtils.execute(areaId, new AsyncCallback<List<WeatherHourBean>, String>() {
            @Override
            public List<WeatherHourBean> doInBackground(String s) {
                if (!fromCache) {
                    List<WeatherCacheData> cache = AlmanacDbHelper.getWeatherCache(s);
                    if (cache.size() > 0) {
                        // 从数据库中
                        WeatherCacheData data = cache.get(0);
                        String hourData = data.getHourFcData();
                        long time = data.getUpdateHourTime();
                        // The hourly timestamp is checked on its own, so the hourly data can be
                        // stale while other sections of the same row are still fresh.
                        if (!TextUtils.isEmpty(hourData) && System.currentTimeMillis() - time < 30 * 60 * 1000) {
                            return WeatherJsonParser.parseHourlyWeather(hourData);
                        }
                    }
                }

                return null;
            }

            @Override
            public void onResult(List<WeatherHourBean> weatherHourBeans) {
                if (weatherHourBeans != null) {
                    view.onHourlyLoaded(weatherHourBeans);
                } else {
                    Subscription subscription = WeatherClient.getInstance().queryByAreaId(areaId, areaParam,
                            new NetCallback<String>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onError(int code, String msg) {
                                    // Network failures for the hourly section are reported through
                                    // their own error callback, separate from the 7-day one.
                                    view.onHourlyError(code,msg);
                                }

                                @Override
                                public void onSuccess(String s) {
                                    showHourWeatherFromCache(s, areaId);
                                }
                            });
                    addSubscription(subscription);
                }
            }
        });
        addSubscription(subscription);

    }

    /**
     * Stores the response as the hourly forecast data before parsing it, and passes the parsed
     * list to view.onHourlyLoaded without a null check.
     */
    final void showHourWeatherFromCache(final String s, final String areaId) {
        ThreadUtils.run(new AsyncCallback<List<WeatherHourBean>, Integer>() {
            @Override
            public List<WeatherHourBean> doInBackground(Integer integer) {
                AlmanacDbHelper.saveHourForecastData(areaId, s);
                return WeatherJsonParser.parseHourlyWeather(s);
            }

            @Override
            public void onResult(List<WeatherHourBean> weatherHourBeans) {
               view.onHourlyLoaded(weatherHourBeans);
            }
        });
    }


    /**
     * Loads observed conditions. Unlike the 7-day and hourly loaders, it forwards fromCache to the
     * view with the data through onObserveWithFlag, both on the database path and on the network
     * path.
     */
    public void loadObserveWeather(final String areaId, final String areaParam, final boolean fromCache) {
        Subscription subscription = ThreadUtils.execute(areaId, new AsyncCallback<WeatherObserveData, String>() {
            @Override
            public WeatherObserveData doInBackground(String s) {
                if (!fromCache) {
                    List<WeatherCacheData> cache = AlmanacDbHelper.getWeatherCache(s);
                    if (cache.size() > 0) {
                        // 从数据库中
                        WeatherCacheData data = cache.get(0);
                        String observeData = data.getObserveData();
                        long time = data.getUpdateObserveTime();
                        if (!TextUtils.isEmpty(observeData) && System.currentTimeMillis() - time < 30 * 60 * 1000) {
                            //必须数据库时间在30分钟
                            return WeatherJsonParser.parseObserveWeather(observeData);
                        }
                    }
                }

                return null;
            }

            @Override
            public void onResult(WeatherObserveData weatherObserveData) {
                if (weatherObserveData != null) {
                    // Here fromCache is false: only that case reads the database.
                    view.onObserveWithFlag(weatherObserveData, fromCache);
                } else {
                    Subscription subscription = WeatherClient.getInstance().queryByAreaId(areaId,
                            areaParam,
                            new NetCallback<String>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onError(int code, String msg) {
                                    view.onObserveError(code, msg);
                                }

                                @Override
                                public void onSuccess(String s) {
                                    // fromCache is passed on so that data fetched from the network
                                    // reports the same flag the caller gave.
                                    showObserveWeatherFromCache(s, areaId, fromCache);
                                }
                            });
                    addSubscription(subscription);
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * Parses before saving and saves only when parsing gave a result. Unlike the other sections,
     * an unparseable response is therefore never written over the cached observation.
     */
    final void showObserveWeatherFromCache(final String s, final String areaId, final boolean fromCache) {
        ThreadUtils.run(new AsyncCallback<WeatherObserveData, Integer>() {
            @Override
            public WeatherObserveData doInBackground(Integer integer) {
                // A null result from the parser is the failure case: it skips the save and is
                // turned into an error below.
                WeatherObserveData data = WeatherJsonParser.parseObserveWeather(s);
                if (data != null) {
                    AlmanacDbHelper.saveObserveData(areaId, s);
                }
                return data;
            }

            @Override
            public void onResult(WeatherObserveData pastWeatherData) {
                // A failed parse is reported as onObserveError with code -1 and a fixed message,
                // so the view gets an error callback, not null data.
                if (pastWeatherData == null) {
                    view.onObserveError(-1,"获取数据失败");
                }else{
                   view.onObserveWithFlag(pastWeatherData,fromCache);
                }
            }
        });
    }


    /**
     * Loads past weather, forwarding fromCache through onPastWeatherLoaded. It is the only loader
     * that tells the view a network load is starting.
     */
    public void loadPastWeather(final String areaId, final String areaParam, final boolean fromCache) {
        Subscription subscription = ThreadUtils.execute(areaId, new AsyncCallback<PastWeatherData, String>() {
            @Override
            public PastWeatherData doInBackground(String s) {
                if (!fromCache) {
                    List<WeatherCacheData> cache = AlmanacDbHelper.getWeatherCache(s);
                    if (cache.size() > 0) {
                        // 从数据库中
                        WeatherCacheData data = cache.get(0);
                        String pastWeatherData = data.getPastWeatherData();
                        long time = data.getUpdatePastTime();
                        if (!TextUtils.isEmpty(pastWeatherData)
                                && System.currentTimeMillis() - time < 30 * 60 * 1000) {
                            //必须数据库时间在30分钟
                            return WeatherJsonParser.parsePastWeather(pastWeatherData);
                        }
                    }
                }

                return null;
            }

            @Override
            public void onResult(PastWeatherData pastWeatherData) {
                if (pastWeatherData != null) {
                    view.onPastWeatherLoaded(pastWeatherData,fromCache);
                } else {
                    // view.onLoadStart is called only when fromCache is false, that is, after a
                    // database miss or a stale copy; a caller passing true gets no start
                    // notification.
                    if (!fromCache) {
                       view.onLoadStart();
                    }
                    Subscription subscription = WeatherClient.getInstance().queryByAreaId(areaId, areaParam,
                            new NetCallback<String>() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onError(int code, String msg) {
                                   // Past-weather network failures go to onPastError, carrying the
                                   // client's code and message unchanged.
                                   view.onPastError(code,msg);
                                }

                                @Override
                                public void onSuccess(String s) {
                                    showPastWeatherFromCache(s, areaId, fromCache);
                                }
                            });
                    addSubscription(subscription);
                }
            }
        });
        addSubscription(subscription);

    }

    /**
     * Saves the response as past-weather data before parsing, then shows the parsed result with
     * the caller's fromCache flag; a null parse result is passed to the view as is.
     */
    final void showPastWeatherFromCache(final String s, final String areaId, final boolean fromCache) {
        ThreadUtils.run(new AsyncCallback<PastWeatherData, Integer>() {
            @Override
            public PastWeatherData doInBackground(Integer integer) {
                AlmanacDbHelper.savePastWeatherData(areaId, s);
                return WeatherJsonParser.parsePastWeather(s);
            }

            @Override
            public void onResult(PastWeatherData pastWeatherData) {
                view.onPastWeatherLoaded(pastWeatherData,fromCache);
            }
        });
    }


    /**
     * Loads the weather index section with the same 30-minute database check. It has no fromCache
     * flag on the view call and no error callback on network failure.
     */
    public void loadIndexWeather(final String areaId, final String areaParam, final boolean fromCache) {
        Subscription subscription = ThreadUtils.execute(areaId, new AsyncCallback<WeatherIndexBean, String>() {
            @Override
            public WeatherIndexBean doInBackground(String s) {
                if (!fromCache) {
                    List<WeatherCacheData> cache = AlmanacDbHelper.getWeatherCache(s);
                    if (cache.size() > 0) {
                        // 从数据库中
                        WeatherCacheData data = cache.get(0);
                        String weatherIndexData = data.getWeatherIndexData();
                        long time = data.getUpdateIndexTime();
                        if (!TextUtils.isEmpty(weatherIndexData)
                                && System.currentTimeMillis() - time < 30 * 60 * 1000) {
                            //必须数据库时间在30分钟
                            return WeatherJsonParser.parseWeatherIndex(weatherIndexData);
                        }
                    }
                }

                return null;
            }

            @Override
            public void onResult(WeatherIndexBean weatherIndexBean) {
                if (weatherIndexBean != null) {
                    view.onIndexLoaded(weatherIndexBean);
                }else {

                    // If the network request fails, onError below is empty, so the view receives
                    // no index callback at all.
                    Subscription subscription = WeatherClient.getInstance().queryByAreaId(areaId,
                            areaParam,
                            new NetCallback<String>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onError(int code, String msg) {

                                }

                                @Override
                                public void onSuccess(String s) {
                                    showIndexWeatherFromCache(s, areaId);
                                }
                            });
                    addSubscription(subscription);
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * Writes the response as the area's index data, then parses and delivers it through
     * view.onIndexLoaded.
     */
    final void showIndexWeatherFromCache(final String s, final String areaId) {
        ThreadUtils.run(new AsyncCallback<WeatherIndexBean, Integer>() {
            @Override
            public WeatherIndexBean doInBackground(Integer integer) {
                AlmanacDbHelper.saveWeatherIndexData(areaId, s);
                return WeatherJsonParser.parseWeatherIndex(s);
            }

            @Override
            public void onResult(WeatherIndexBean weatherIndexBean) {
                view.onIndexLoaded(weatherIndexBean);
            }
        });

    }


}
