/*
 * Singleton that makes two weather queries through one Retrofit WeatherService over OkHttp and
 * RxJava. Each query stamps the current minute as yyyyMMddHHmm and builds the full request URL. It
 * signs that URL with HMAC-SHA1 and ImageEncoder, then sends the signature as the key parameter.
 * The body string or an error goes to the RequestCallback on the Android main thread. The Retrofit
 * base URL is the app_weather entry, and the geo request carries a domain_header_name header for
 * the interceptor chain. notifyResult and notifyCompleted serve the subscriber class beside it.
 */
package com.tx.txalmanac.net.weather;

import android.text.TextUtils;

import com.dh.commonlibrary.net.NetCallback;
import com.dh.commonlibrary.net.RequestCallback;
import com.dh.commonutilslib.ImageEncoder;
import com.tx.txalmanac.interceptor.DomainHeaderInterceptor;
import com.tx.txalmanac.utils.HmacSha1Util;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeatherClient {
    private WeatherService service;
    /**
     * Keys match domain_header_name values, and geo_weather is the one named on getGeoWeather;
     * getBaseUrls returns this same map.
     */
    private Map<String,String> baseUrls = new HashMap<>();

    /**
     * Package-private, so instances come from inside this package, where InstanceHolder makes the
     * shared one.
     */
    WeatherClient(){
        // System property weather.baseUrl points both bases at another server (a stand-in).
        baseUrls.put("app_weather",System.getProperty("weather.baseUrl","http://webapi.weather.com.cn/"));
        baseUrls.put("geo_weather",System.getProperty("weather.baseUrl","http://geo.weathercn.com/"));

        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        // Only the connect timeout is set; read and write timeouts keep OkHttp's defaults.
        okBuilder.connectTimeout(30L, TimeUnit.SECONDS);
        // Every call through this client passes the interceptor, which is how the
        // domain_header_name header on getGeoWeather reaches it.
        okBuilder.addInterceptor(new DomainHeaderInterceptor());

        OkHttpClient okHttpClient = okBuilder.build();
        // The base URL is read from the map once here, so later changes to baseUrls do not affect
        // this Retrofit instance.
        Retrofit retrofitInstance = new Retrofit.Builder()
                .baseUrl(baseUrls.get("app_weather"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();

        service = retrofitInstance.create(WeatherService.class);
    }

    public Map<String, String> getBaseUrls() {
        return baseUrls;
    }

    public static WeatherClient getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Splits messages of the form -1:text. Examples: "-1:timeout" gives onError(-1, "timeout"),
     * and "-1:a:b" keeps only "a". "-1" or "-1:" split to one part and give onError(0, ""). "404
     * Not Found" or a null message gives onError(0, msg) unchanged. A null callback does nothing.
     */
    final void notifyResult(String msg,NetCallback cb){
        if(cb!=null){
            if(!TextUtils.isEmpty(msg)&&msg.startsWith("-1")){
                String[] arrs = msg.split(":");
                if(arrs.length>=2){
                    cb.onError(-1,arrs[1]);
                }else{
                    cb.onError(0,"");
                }
            }else{
                cb.onError(0,msg);
            }
        }
    }

    final void notifyCompleted(final NetCallback cb) {
        if (cb != null) {
            cb.onComplete();
        }
    }

    /**
     * 通过城市代码查询天气预报信息
     * @param areaId 城市代码
     * @param type 天气种类
     * @param callback 接受响应数据接口
     */
    public Subscription queryByAreaId(String areaId, String type, RequestCallback<String> callback){
        // A new formatter per call, so none is shared between threads; the same minute-precision
        // stamp goes into both the signed URL and the request.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String date = simpleDateFormat.format(curDate);
        String appId = "YOUR_APP_ID";
        //产品代码
        String appid = appId.substring(0, 6);
        String url = String.format("http://webapi.weather.com.cn/data/?areaid=%1$s&type=%2$s&date=%3$s&appid=%4$s", areaId,type,date,appId);
        String key = "YOUR_SIGN_KEY";

        // Stays null if signing or subscribing throws; the exception is printed, null is returned
        // and the callback hears nothing.
        Subscription subscription = null;
        String signedString;
        try {

            // 对请求地址进行HmacSHA1签名
            signedString = ImageEncoder.encode(HmacSha1Util.computeHmacSha1(url, key));
            // The request and unsubscription run on the IO scheduler, and results arrive on the
            // main thread; the returned Subscription lets the caller cancel.
            subscription = service.getWeatherByAreaId(areaId, type, date, appid, signedString)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( new Subscriber() {
                        // Completion is not forwarded, so the callback gets only onSuccess or
                        // onError.
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                             // Any stream error reaches the callback as code -1 with the
                             // throwable's message.
                             callback.onError(-1, e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);

                        }

                            /*
                             @描述:处理信息
                             */
                        private void handleResponse(ResponseBody responseBody) {
                            try {
                                // Reads the whole body into one string; an IOException while
                                // reading is reported as code -1.
                                String info = responseBody.string();
                                callback.onSuccess(info);
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onError(-1, e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscription;
    }
    /**
     * 通过经纬度查询天气预报信息
     *
     * @param lon   经度
     * @param lat   纬度
     * @param callback 接受响应数据接口
     */
    public Subscription queryByGeo(String lon, String lat, RequestCallback<String> callback) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String date = simpleDateFormat.format(curDate);

        //产品代码
        String appId = "YOUR_APP_ID";
        String appid = appId.substring(0, 6);
        // Same signing steps as queryByAreaId, with the signed URL built from lon and lat.
        String url = String.format("http://geo.weathercn.com/ag9n/?lon=%1$s&lat=%2$s&date=%3$s&appid=%4$s", lon,lat,date,appId);
        String key = "YOUR_SIGN_KEY";

        Subscription subscription = null;
        String signedString;
        try {

            // 对请求地址进行HmacSHA1签名
            signedString = ImageEncoder.encode(HmacSha1Util.computeHmacSha1(url, key));
            // getGeoWeather carries the geo_weather domain header; subscription, threading and
            // error handling match queryByAreaId.
            subscription = service.getGeoWeather(lon, lat, date, appid, signedString)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe( new Subscriber() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(-1, e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);

                        }

                            /*
                             @描述:处理信息
                             */
                        private void handleResponse(ResponseBody responseBody) {
                            try {
                                String info = responseBody.string();
                                callback.onSuccess(info);
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onError(-1, e.getMessage());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subscription;
    }
}
