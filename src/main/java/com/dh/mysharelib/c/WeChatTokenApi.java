/*
 * Retrofit declaration of the WeChat OAuth token exchange: a GET on oauth2/access_token relative
 * to the caller's base URL, with four query parameters, emitting the raw response body.
 */
package com.dh.mysharelib.c;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface WeChatTokenApi {
    @GET("oauth2/access_token")
    Observable<ResponseBody> getAccessToken(
            @Query("appid") String appId,
            @Query("secret") String appSecret,
            @Query("code") String authCode,
            @Query("grant_type") String grantType
    );
}
