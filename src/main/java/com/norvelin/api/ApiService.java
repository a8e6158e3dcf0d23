package com.norvelin.api;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

import rx.Observable;

/**
 * api接口
 */

public interface ApiService {
    /**
     * 默认http Get请求
     */
    @GET
    Observable<String> httpGet(@Url String url);
    /**
     * 默认http Post请求
     */
    @POST
    Observable<String> httpPost(@Url String url, @Body RequestBody body);
    /**
     * 默认http Put请求
     */
    @PUT
    Observable<String> httpPut(@Url String url, @Body RequestBody body);
}
