package com.wzgiceman.rxretrofitlibrary.retrofit_rx.request;

import com.alibaba.fastjson.JSON;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import rx.Observable;

/**
 * Stand-in for the RxRetrofit fork's request descriptor (the fork is not served): a request builds
 * its Observable from the Retrofit it is given; the tag ("mothed") comes back with the answer.
 */
public abstract class BaseRequest {

    private boolean showProgress = true;
    private boolean cache = false;
    private String mothed = "";

    public abstract Observable getObservable(Retrofit retrofit);

    /** The body as JSON, the way the app's server reads it. */
    protected RequestBody getRequestBody(Object body) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(body));
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public String getMothed() {
        return mothed;
    }

    public void setMothed(String mothed) {
        this.mothed = mothed == null ? "" : mothed;
    }
}
