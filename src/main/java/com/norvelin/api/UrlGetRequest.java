/*
 * GET request whose target is a URL string set beforehand; the framework calls getObservable with
 * its Retrofit to obtain the call.
 */
package com.norvelin.api;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.request.BaseRequest;

import retrofit2.Retrofit;

import rx.Observable;

public class UrlGetRequest extends BaseRequest {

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
        return apiService.httpGet(url);
    }
}
