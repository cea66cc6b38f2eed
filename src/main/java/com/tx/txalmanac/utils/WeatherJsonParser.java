/*
 * Turns weather service responses into bean objects. Location, past-weather and index responses
 * are mapped wholesale with Gson. Hourly, seven-day and observation responses are read field by
 * field, and their weather and wind codes are translated into display names through lookups in the
 * bundled "jixiongyj.db" tables weather_code and wind. Each lookup method opens that database
 * first and closes it before returning. JSONException is caught and printed. The hourly and
 * seven-day parsers then return whatever entries were built before the failure, while parseGeo and
 * parseObserveWeather return null.
 */
package com.tx.txalmanac.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dh.commonutilslib.DateNames;
import com.google.gson.Gson;
import com.tx.txalmanac.bean.weather.PastWeatherData;
import com.tx.txalmanac.bean.weather.Weather7DayBean;
import com.tx.txalmanac.bean.weather.WeatherGeo;
import com.tx.txalmanac.bean.weather.WeatherHourBean;
import com.tx.txalmanac.bean.weather.WeatherIndexBean;
import com.tx.txalmanac.bean.weather.WeatherObserveData;
import com.updrv.po.lifecalendar.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherJsonParser {
    /**
     * Returns a WeatherGeo only when status is "0" and msg is "success". Any other status, or a
     * JSON error, gives null.
     */
    public static WeatherGeo parseGeo(String json) {
        JSONObject object;
        try {
            object = new JSONObject(json);
            String status = object.getString("status");//返回状态，0为成功
            String msg = object.getString("msg");//返回状态描述
            if ("0".equals(status) && "success".equals(msg)) {
                JSONObject geo = object.getJSONObject("geo");
                // The "geo" object is turned back into text so Gson can map it onto WeatherGeo.
                return new Gson().fromJson(geo.toString(), WeatherGeo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<WeatherHourBean> parseHourlyWeather(String json) {
        // The database is opened before the try so that finally can always close it, on success or
        // on a JSONException.
        DatabaseHelper dbHelper = new DatabaseHelper();
        SQLiteDatabase database = dbHelper.openDatabase("jixiongyj.db", R.raw.jixiongyj);
        String[] weatherColumns = new String[]{"name_cn"};
        // Always returned, never null. It is empty for an empty "jh" array, and after a JSON error
        // it holds the entries parsed before the failing one.
        List<WeatherHourBean> list = new ArrayList<>();
        JSONObject object;
        try {
            object = new JSONObject(json);
            JSONArray jh = object.getJSONArray("jh");
            for (int i = 0; i < jh.length(); i++) {
                JSONObject jo = jh.getJSONObject(i);
                WeatherHourBean weatherHourBean = new WeatherHourBean();
                String weather_code = jo.getString("ja");//天气现象代码
                weatherHourBean.setTianqi_code(weather_code);
                // The code is placed inside a quoted LIKE pattern, with each ' doubled so it stays
                // within the SQL string literal. The first matching row's name_cn becomes the
                // weather text, and when nothing matches the text is left unset.
                Cursor query_weather_code = dbHelper.queryDatabase(database, "weather_code", weatherColumns, "code like '" + weather_code.replace("'", "''") + "'");
                if (query_weather_code.moveToNext()) {
                    weatherHourBean.setTianqi(query_weather_code.getString(query_weather_code.getColumnIndex("name_cn")));
                }
                query_weather_code.close();
                // A non-numeric "jb" raises NumberFormatException. That exception is not caught
                // here and reaches the caller after finally closes the database.
                weatherHourBean.setTemperature(Integer.valueOf(jo.getString("jb")));//温度
                weatherHourBean.setFx_code(jo.getString("jc"));//风向代码
                weatherHourBean.setWind_speed(jo.getString("jd"));//风速
                weatherHourBean.setShidu(jo.getString("je"));//相对湿度
                weatherHourBean.setYubao_time(jo.getString("jf"));//预报时间
                list.add(weatherHourBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        return list;
    }

    public static List<Weather7DayBean> parseSevenDayWeather(String json) {
        DatabaseHelper dbHelper = new DatabaseHelper();
        SQLiteDatabase database = dbHelper.openDatabase("jixiongyj.db", R.raw.jixiongyj);
        String[] weatherColumns = new String[]{"name_cn"};
        String[] windColumns = new String[]{"wind_fx_name_ch", "wind_level_name_ch"};
        List<Weather7DayBean> beans = new ArrayList<>();
        // Starts at the current date and moves forward one day per entry, so entry i is dated
        // today plus i days.
        Calendar calendar = Calendar.getInstance();
        JSONArray f1;
        JSONObject object;
        try {
            object = new JSONObject(json);
            JSONObject f = object.getJSONObject("f");
            f1 = f.getJSONArray("f1");
            for (int i = 0; i < f1.length(); i++) {
                Weather7DayBean weather7DayBean = new Weather7DayBean();
                // Entry 0 is labelled "今天" and entry 1 "明天". Later entries use DateNames with
                // Calendar's DAY_OF_WEEK value, which runs from 1 for Sunday to 7 for Saturday.
                if (i == 0) {
                    weather7DayBean.setTime_title("今天");
                } else if (i == 1) {
                    weather7DayBean.setTime_title("明天");
                } else {
                    weather7DayBean.setTime_title(DateNames.getWeekdayName(calendar.get(Calendar.DAY_OF_WEEK)));
                }
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Zero-padded month/day. For example, March 5 becomes "03/05".
                weather7DayBean.setDay_time(String.format("%1$02d/%2$02d", month, day));
                weather7DayBean.setDate(calendar.getTime());
                // The date must move forward only after this entry's title, label and Date have
                // been taken from it; otherwise every entry would be shifted by a day.
                calendar.add(Calendar.DATE, 1);

                JSONObject jo = f1.getJSONObject(i);
                //--------天气代码 天气现象--------
                String day_weather_code = jo.getString("fa");
                weather7DayBean.setWeather_code_day(day_weather_code);
                Cursor c1_day = dbHelper.queryDatabase(database, "weather_code", weatherColumns, "code like '" + day_weather_code.replace("'", "''") + "'");
                if (c1_day.moveToNext()) {
                    weather7DayBean.setWeather_title_day(c1_day.getString(c1_day.getColumnIndex("name_cn")));
                }
                c1_day.close();
                String night_weather_code = jo.getString("fb");
                weather7DayBean.setWeather_code_night(night_weather_code);
                Cursor c1_night = dbHelper.queryDatabase(database, "weather_code", weatherColumns, "code like '" + night_weather_code.replace("'", "''") + "'");
                if (c1_night.moveToNext()) {
                    weather7DayBean.setWeather_title_night(c1_night.getString(c1_night.getColumnIndex("name_cn")));
                }
                c1_night.close();
                String sDay_temp = jo.getString("fc");
                // An empty "fc" stores 0 as the day temperature. "fd" below has no such fallback
                // and must be numeric.
                if (TextUtils.isEmpty(sDay_temp)) {
                    weather7DayBean.setDayTemperature(0);
                } else {
                    int day_temp = Integer.valueOf(sDay_temp);//日间温度
                    weather7DayBean.setDayTemperature(day_temp);
                }
                int night_temp = Integer.valueOf(jo.getString("fd"));//夜间温度
                weather7DayBean.setNightTemperature(night_temp);
                String wind_day_code = jo.getString("fe");
                // Direction and level both come from the wind table but are matched on different
                // columns: "fe" and "ff" on wind_fx_code, "fg" and "fh" on wind_level_code. Each
                // query reads only one of the two selected columns.
                Cursor c2_d = dbHelper.queryDatabase(database, "wind", windColumns, "wind_fx_code like '" + wind_day_code.replace("'", "''") + "'");
                if (c2_d.moveToNext()) {
                    weather7DayBean.setWind_day_title(c2_d.getString(c2_d.getColumnIndex("wind_fx_name_ch")));
                }
                c2_d.close();
                String wind_night_code = jo.getString("ff");
                Cursor c2_n = dbHelper.queryDatabase(database, "wind", windColumns, "wind_fx_code like '" + wind_night_code.replace("'", "''") + "'");
                if (c2_n.moveToNext()) {
                    weather7DayBean.setWind_night_title(c2_n.getString(c2_n.getColumnIndex("wind_fx_name_ch")));
                }
                c2_n.close();
                String wind_level_day_code = jo.getString("fg");
                Cursor c3_d = dbHelper.queryDatabase(database, "wind", windColumns, "wind_level_code like '" + wind_level_day_code.replace("'", "''") + "'");
                if (c3_d.moveToNext()) {
                    weather7DayBean.setWind_day_level(c3_d.getString(c3_d.getColumnIndex("wind_level_name_ch")));
                }
                c3_d.close();
                String wind_level_night_code = jo.getString("fh");
                Cursor c3_n = dbHelper.queryDatabase(database, "wind", windColumns, "wind_level_code like '" + wind_level_night_code.replace("'", "''") + "'");
                if (c3_n.moveToNext()) {
                    weather7DayBean.setWind_night_level(c3_n.getString(c3_n.getColumnIndex("wind_level_name_ch")));
                }
                c3_n.close();
                String jo_fi = jo.getString("fi");
                // "fi" is split on a literal '|', which split needs escaped because it takes a
                // regex. For example, "06:12|18:40" gives sunrise "06:12" and sunset "18:40". The
                // value must contain at least one '|' for sun[1] to exist.
                String[] sun = jo_fi.split("\\|");
                weather7DayBean.setSun_up(sun[0]);
                weather7DayBean.setSun_down(sun[1]);
                beans.add(weather7DayBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            database.close();
        }
        return beans;
    }

    public static WeatherObserveData parseObserveWeather(String json) {
        // The input is a JSON array, not an object. Element 0 supplies "cityinfo", element 1
        // supplies "l", and any further elements are ignored. If the array is shorter, the missing
        // part stays unset.
        WeatherObserveData weatherObserveData = null;
        DatabaseHelper dbHelper = new DatabaseHelper();
        SQLiteDatabase database = dbHelper.openDatabase("jixiongyj.db", R.raw.jixiongyj);
        String[] weatherColumns = new String[]{"name_cn"};
        String[] windColumns = new String[]{"wind_fx_name_ch", "wind_level_name_ch"};
        JSONArray jsonArray;
        try {
            jsonArray = new JSONArray(json);
            // The result object is created only after the text has parsed as an array.
            weatherObserveData = new WeatherObserveData();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                if (i == 0) {
                    WeatherObserveData.CityinfoBean cityinfoBean = new WeatherObserveData.CityinfoBean();
                    JSONObject city = jo.getJSONObject("cityinfo");
                    String areaid = city.getString("areaid");//地区ID
                    String districtcn = city.getString("districtcn");//所属地区(区县)
                    String dst = city.getString("dst");//夏令时
                    String lat = city.getString("lat");//纬度
                    String lon = city.getString("lon");//经度
                    String namecn = city.getString("namecn");//中文名字
                    String nationcn = city.getString("nationcn");//所属国
                    String provcn = city.getString("provcn");//所属省份
                    String time = city.getString("time");//发布时间
                    String time_zone = city.getString("time_zone");//时区
                    String zone_abb = city.getString("zone_abb");//缩写
                    cityinfoBean.setAreaid(areaid);
                    cityinfoBean.setDistrictcn(districtcn);
                    cityinfoBean.setDst(dst);
                    cityinfoBean.setLat(lat);
                    cityinfoBean.setLon(lon);
                    cityinfoBean.setNamecn(namecn);
                    cityinfoBean.setNationcn(nationcn);
                    cityinfoBean.setProvcn(provcn);
                    cityinfoBean.setTime(time);
                    cityinfoBean.setTime_zone(time_zone);
                    cityinfoBean.setZone_abb(zone_abb);
                    weatherObserveData.setCityinfo(cityinfoBean);
                } else if (i == 1) {
                    WeatherObserveData.WeatherInfo weatherInfo = new WeatherObserveData.WeatherInfo();
                    JSONObject l = jo.getJSONObject("l");
                    String l1 = l.getString("l1");//室外温度
                    String l2 = l.getString("l2");//相对湿度
                    String l3 = l.getString("l3");//风力
                    String l4 = l.getString("l4");//风向
                    String l5 = l.getString("l5");//天气代码
                    String l6 = l.getString("l6");
                    String l7 = l.getString("l7");//数据发布时间
                    String l9 = l.getString("l9");//能见度
                    String l10 = l.getString("l10");//气压
                    String l11 = l.getString("l11");//风速

                    // The weather name comes from the "l5" code and the wind direction name from
                    // the "l4" code, using the same quoted-LIKE lookup as the other parsers.
                    Cursor query_weather_code = dbHelper.queryDatabase(database, "weather_code", weatherColumns, "code like '" + l5.replace("'", "''") + "'");
                    if (query_weather_code.moveToNext()) {
                        weatherInfo.setWeather(query_weather_code.getString(query_weather_code.getColumnIndex("name_cn")));
                    }
                    query_weather_code.close();

                    Cursor query_wind_code = dbHelper.queryDatabase(database, "wind", windColumns, "wind_fx_code like '" + l4.replace("'", "''") + "'");
                    if (query_wind_code.moveToNext()) {
                        weatherInfo.setWind_fx(query_wind_code.getString(query_wind_code.getColumnIndex("wind_fx_name_ch")));
                    }
                    query_wind_code.close();

                    weatherInfo.setTemperature(l1);
                    weatherInfo.setWet(l2);
                    weatherInfo.setWind_power(l3);
                    weatherInfo.setWind_fx_code(l4);
                    weatherInfo.setWeather_code(l5);
                    weatherInfo.setWater(l6);
                    weatherInfo.setPublish_time(l7);
                    weatherInfo.setVisibility(l9);
                    weatherInfo.setPressure(l10);
                    weatherInfo.setWind_speed(l11);
                    weatherObserveData.setWeatherInfo(weatherInfo);
                }
            }
            // The database is closed separately on the success path and on the JSONException path,
            // since there is no finally.
            database.close();
        } catch (JSONException e) {
            database.close();
            e.printStackTrace();
            // On a JSON error, any partly filled result is discarded and null is returned.
            weatherObserveData = null;
        }
        return weatherObserveData;
    }

    /**
     * 解析天气历史数据
     */
    public static PastWeatherData parsePastWeather(String json) {
        // Gson maps the whole response directly. Unlike the hand-written parsers, malformed JSON
        // is not caught here, so Gson's unchecked exception reaches the caller.
        return new Gson().fromJson(json, PastWeatherData.class);
    }

    public static WeatherIndexBean parseWeatherIndex(String json) {
        return new Gson().fromJson(json, WeatherIndexBean.class);
    }
}
