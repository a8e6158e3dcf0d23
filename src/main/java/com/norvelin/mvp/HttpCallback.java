package com.norvelin.mvp;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * 请求回调
 */

public interface HttpCallback {

    /**
     * Receives the result string and the request's method tag on success.
     */
    void onNext(String result, String method);

    void onError(ApiException e, String method);
}
