/*
 * Runs a WeChat login in two steps: sendLoginRequest asks the installed WeChat app for
 * authorization, and requestAccessToken exchanges an authorization code for a token over HTTP. The
 * exchange is a Retrofit and RxJava call built in initTokenApi that runs on io threads and
 * delivers its result on the Android main thread. The response body is then parsed for openid and
 * access_token. Only one exchange is tracked at a time, and both a new request and detach
 * unsubscribe the previous one. Success and failure both reach the TokenCallback, with null fields
 * when the request fails or the body cannot be read or parsed.
 */
package com.dh.mysharelib.c;

import android.content.Context;

import com.dh.commonutilslib.ToastUtils;
import com.dh.mysharelib.b.TokenCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeChatLoginHelper {
    private IWXAPI wxApi;
    private Context context;
    private WeChatTokenApi tokenApi;
    /**
     * Retrofit requires the base URL to end with a slash; the relative path oauth2/access_token
     * then resolves to .../sns/oauth2/access_token.
     */
    private String baseUrl = "https://api.weixin.qq.com/sns/";
    /**
     * Kept so that getWxApi can recreate the client with the same id.
     */
    private String appId = "";
    public static boolean loggingIn=false;
    /**
     * The token exchange that is in flight, kept so it can be cancelled; null when none is
     * tracked.
     */
    private Subscription subscription;
    public WeChatLoginHelper(Context context, String appId) {
        this.context = context;
        this.appId=appId;
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
        initTokenApi();
    }

    /**
     * Call this when the host goes away: it releases the WeChat client and unsubscribes any
     * pending token request, so that request's callback no longer runs.
     */
    public void detach() {
        if (wxApi != null) {
            wxApi.detach();
        }
        cancelSubscription();
    }

    public void initTokenApi(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only the connect timeout is set, to 30 seconds; read and write timeouts keep OkHttp's
        // defaults.
        builder.connectTimeout(30, TimeUnit.SECONDS);
        OkHttpClient client =builder.build();
        tokenApi = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                .build()
                .create(WeChatTokenApi.class);
    }

    public IWXAPI getWxApi() {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        }
        return wxApi;
    }

    public void sendLoginRequest() {
        // Without WeChat installed, only a toast is shown: no request is sent, and no callback
        // exists to report it.
        if (getWxApi().isWXAppInstalled() == false) {
            ToastUtils.showToast(context, "未安装微信");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            // The scope and state are fixed constants sent with every login request.
            req.scope = "snsapi_userinfo";
            req.state = "wtm_wx_login";
            wxApi.sendReq(req);
        }
    }
    /**
     * 取消单次请求订阅
     */
    private void cancelSubscription() {
        // isUnsubscribed is checked so that a subscription already ended is left untouched.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
    /**
     * The appId argument, not the field, is sent as appid, together with the secret, the code and
     * the fixed grant_type authorization_code. Cancelling first means that a second call made
     * quickly drops the first call's callback.
     */
    public void requestAccessToken(String appId,String appSecret,String code,final TokenCallback callback){
        cancelSubscription();
        // The request and its unsubscription run on io threads, while onNext and onError run on
        // the main thread, so the callback may touch the UI.
        subscription = tokenApi.getAccessToken(
                appId,
                appSecret,
                code,
                "authorization_code"
                )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The Subscriber is untyped, so the ResponseBody arrives as Object and is
                        // cast here.
                        parseResponse((ResponseBody) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Network and HTTP failures end here and call back with null fields.
                    @Override
                    public void onError(Throwable e) {
                        if(callback!=null){
                            callback.onToken(null,null);
                        }
                    }

                    // isNull is true both for a missing key and for a JSON null, so each field
                    // becomes null on its own. A body such as {"errmsg":"x"} calls back with
                    // (null, null).
                    public void parseResponse(ResponseBody response) {
                        String resultJson = null;
                        try {
                            // 读取响应体为字符串
                            resultJson = response.string();
                            JSONObject resultObj = new JSONObject(resultJson);
                            //解析openid和access_token
                            String openId = null;
                            if (!resultObj.isNull("openid")) {
                                openId = resultObj.getString("openid");
                            }
                            String accesstoken =null;
                            if(!resultObj.isNull("access_token")){
                                accesstoken=resultObj.getString("access_token");
                            }
                            if(callback!=null){
                                callback.onToken(accesstoken,openId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            if(callback!=null){
                                callback.onToken(null,null);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if(callback!=null){
                                callback.onToken(null,null);
                            }
                        }
                    }
                });
    }
}
