package com.tx.txalmanac.net.weather;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Both calls return the raw ResponseBody, so the Gson converter is not applied and callers parse
 * the text themselves. Only getGeoWeather carries the geo_weather domain header, a key of
 * WeatherClient.baseUrls; getWeatherByAreaId uses the Retrofit base URL.
 */
public interface WeatherService {
    /**
     * 通过城市代码查询天气预报信息
     * @param areaid 城市代码
     * @param type 天气种类
     * @param date 日期 yyyyMMddHHmm
     * @param appid 产品代码
     * @param key 签名
     */
    @GET("data/")
    Observable<ResponseBody> getWeatherByAreaId(@Query("areaid") String areaid, @Query("type") String type,
                                 @Query("date") String date, @Query("appid") String appid, @Query("key") String key);

    /**
     * 通过经纬度查询天气预报信息
     *
     * @param lon   经度
     * @param lat   纬度
     * @param date  日期 yyyyMMddHHmm
     * @param appid 产品代码
     * @param key   签名
     */
    @Headers({"domain_header_name:geo_weather"})
    @GET("ag9n/")
    Observable<ResponseBody> getGeoWeather(@Query("lon") String lon, @Query("lat") String lat,
                                @Query("date") String date, @Query("appid") String appid, @Query("key") String key);
}
