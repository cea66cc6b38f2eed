package com.dh.commonlibrary.net;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import rx.Observable;

/**
 * The calls NetworkClient makes. Paths are relative to the base URL and may carry their own query.
 */
interface ApiService {

    @GET
    Observable<ResponseBody> get(@Url String path, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Observable<ResponseBody> postForm(@Url String path, @FieldMap Map<String, String> fields);

    @POST
    Observable<ResponseBody> postBody(@Url String path, @Body RequestBody body);

    @POST
    Call<ResponseBody> postBodyCall(@Url String path, @Body RequestBody body);
}
