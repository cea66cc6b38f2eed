package com.dh.commonlibrary.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dh.commonlibrary.BaseApplication;
import com.dh.commonlibrary.utils.JumpUrlUtils;
import com.dh.commonutilslib.PreferenceHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Client of the app's own servers. Every host (the API, the tool API, domain 1, the feedback form
 * and the upload host) is served from one base URL, taken from the system property
 * {@link #BASE_URL_PROPERTY} or set with {@link #setBaseUrl}; the sources do not name the servers,
 * so the default points at a stand-in on this machine.
 *
 * <p>Answers come in the envelope {"status":1,"error_code":0,"msg":"","data":...}. With status 1
 * the callback gets data; otherwise it gets error_code and msg, and the error code
 * {@link #SESSION_EXPIRE_CODE} also sends the session-expire broadcast. A path with
 * is_need_access_token=1 gets the stored access_token added to its parameters.
 */
public class NetworkClient {

    public static final String BASE_URL_PROPERTY = "dh.net.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * error_code of an envelope that refuses the access token, e.g. after a sign-in elsewhere.
     */
    public static final int SESSION_EXPIRE_CODE = 401;
    public static final String ACTION_SESSION_EXPIRE = "com.tx.txalmanac.session_expire";

    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    private static String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
    private static NetworkClient instance;

    private final ApiService service;

    private NetworkClient(String baseUrl) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        service = retrofit.create(ApiService.class);
    }

    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient(baseUrl);
        }
        return instance;
    }

    /**
     * Points every host at url (ending in '/'); later getInstance calls use it.
     */
    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        instance = null;
    }

    public static synchronized String getBaseUrl() {
        return baseUrl;
    }

    /**
     * GET on the API host with params as query.
     */
    public Subscription getQueryWithCallback(String path, Map<String, Object> params, RequestCallback<String> callback) {
        return request(service.get(path, withToken(path, params)), callback);
    }

    /**
     * GET on the tool API host with params as query.
     */
    public Subscription getWithToolApi2(String path, Map<String, Object> params, RequestCallback<String> callback) {
        return request(service.get(path, withToken(path, params)), callback);
    }

    /**
     * GET on domain 1 with params as query.
     */
    public Subscription getWithDomain1(String path, Map<String, Object> params, RequestCallback<String> callback) {
        return request(service.get(path, withToken(path, params)), callback);
    }

    /**
     * POST of params as form fields on the API host, signed in field sign2.
     */
    public Subscription postFormFieldsWithCallback(String path, Map<String, Object> params, RequestCallback<String> callback) {
        return request(service.postForm(path, sign(withToken(path, params))), callback);
    }

    /**
     * POST of params as form fields on the feedback host, signed in field sign2.
     */
    public Subscription postFeedbackWithCallback(String path, Map<String, Object> params, RequestCallback<String> callback) {
        return request(service.postForm(path, sign(withToken(path, params))), callback);
    }

    /**
     * POST of a body the caller built and signed, on the upload host of app domain.
     */
    public Subscription postJsonWithCallback(String path, String domain, RequestBody body, RequestCallback<String> callback) {
        return request(service.postBody(path, body), callback);
    }

    /**
     * Like postJsonWithCallback, but returns the call for the caller to run; its body is the raw
     * envelope.
     */
    public Call<ResponseBody> postJsonCallWithDomain(String path, String domain, RequestBody body) {
        return service.postBodyCall(path, body);
    }

    /**
     * Values as text; null values are left out.
     */
    private static Map<String, String> withToken(String path, Map<String, Object> params) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                fields.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (path.contains("is_need_access_token=1")) {
            String accessToken = PreferenceHelper.getInstance().getString("access_token");
            if (!TextUtils.isEmpty(accessToken)) {
                fields.put("access_token", accessToken);
            }
        }
        return fields;
    }

    /**
     * Signs the plain fields as sorted "key=value" pieces. Indexed fields (key[..]) are not signed
     * one by one: the caller signs them into sign_string ("data=[...]"), which joins the pieces as
     * it is.
     */
    static Map<String, String> sign(Map<String, String> fields) {
        List<String> pieces = new ArrayList<>();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            String key = entry.getKey();
            if ("sign_string".equals(key)) {
                pieces.add(entry.getValue());
            } else if (!key.contains("[")) {
                pieces.add(key + "=" + entry.getValue());
            }
        }
        fields.put("sign2", JumpUrlUtils.buildSignature(pieces, SIGN_KEY, true));
        return fields;
    }

    private Subscription request(Observable<ResponseBody> call, final RequestCallback<String> callback) {
        callback.onStart();
        return call.map(new Func1<ResponseBody, Result>() {
                    @Override
                    public Result call(ResponseBody responseBody) {
                        return parse(responseBody);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(-1, e.getMessage());
                        callback.onComplete();
                    }

                    @Override
                    public void onNext(Result result) {
                        if (result.success) {
                            callback.onSuccess(result.data);
                        } else {
                            if (result.code == SESSION_EXPIRE_CODE) {
                                sendSessionExpire(result.msg);
                            }
                            callback.onError(result.code, result.msg);
                        }
                    }
                });
    }

    static Result parse(ResponseBody responseBody) {
        Result result = new Result();
        try {
            JSONObject envelope = new JSONObject(responseBody.string());
            if (envelope.optInt("status") == 1) {
                Object data = envelope.opt("data");
                result.success = true;
                if (data == null || data == JSONObject.NULL) {
                    result.data = "";
                } else {
                    result.data = String.valueOf(data);
                }
            } else {
                result.code = envelope.optInt("error_code", -1);
                result.msg = envelope.optString("msg");
            }
        } catch (Exception e) {
            result.code = -1;
            result.msg = e.getMessage();
        }
        return result;
    }

    /**
     * Received by MainActivity, which asks the user to sign in again. Only the app's own receivers
     * holding its SESSION_EXPIRE_INTERNAL permission get it.
     */
    private static void sendSessionExpire(String msg) {
        Context context = BaseApplication.getInstance();
        Intent intent = new Intent(ACTION_SESSION_EXPIRE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("msg", msg);
        context.sendBroadcast(intent, context.getPackageName() + ".permission.SESSION_EXPIRE_INTERNAL");
    }

    static class Result {
        boolean success;
        String data;
        int code;
        String msg;
    }
}
