package com.norvelin.api;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.a.a;

import retrofit2.Retrofit;

import rx.Observable;

public class UrlGetRequest extends a {

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * api接口
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        ApiService apiService = retrofit.create(ApiService.class);
        // The url goes through @Url, so a relative ApiPaths value resolves against the Retrofit
        // base URL.
        return apiService.httpGet(url);
    }
}
