/*
 * PUT request with a URL and either an object body or a parameter map, which the inherited
 * getRequestBody converts.
 */
package com.norvelin.api;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.request.BaseRequest;

import java.util.Map;

import retrofit2.Retrofit;

import rx.Observable;

public class UrlPutRequest extends BaseRequest {

    private String url;
    private Map<String,Object> params;
    private Object body;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMap(Map<String,Object> map){
        this.params = map;
    }

    /**
     * put会传递 实体
     * @param object
     */
    public void setObj(Object object){
        this.body = object;
    }

    /**
     * api接口
     */
    @Override
    public Observable getObservable(Retrofit retrofit) {
        ApiService apiService=retrofit.create(ApiService.class);

        // A non-null body wins: if both setMap and setObj ran, only the object is sent, and params
        // is used only while body is null.
        return (body != null) ? apiService.httpPut(url, getRequestBody(body)) : apiService.httpPut(url,getRequestBody(params));
    }

}
