/*
 * POST request carrying a URL and a parameter map; getObservable turns the map into a body with
 * the inherited getRequestBody and posts it.
 */
package com.norvelin.api;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.request.BaseRequest;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

public class UrlPostRequest extends BaseRequest {

    private String url;
    private Map<String, Object> params;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMap(Map<String, Object> map) {
        this.params = map;
    }


    /**
     * api接口
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        ApiService apiService = retrofit.create(ApiService.class);
        // Both setters must run first, since url and params are read only here.
        return apiService.httpPost(url, getRequestBody(params));
    }

}
