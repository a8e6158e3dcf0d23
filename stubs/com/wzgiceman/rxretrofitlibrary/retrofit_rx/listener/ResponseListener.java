package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * Stand-in for the RxRetrofit fork's answer listener: the answer or the error, with the request's
 * tag.
 */
public interface ResponseListener {

    void onNext(String result, String method);

    void onError(ApiException e, String method);
}
