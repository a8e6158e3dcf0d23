package com.norvelin.mvp;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.a.a;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.b.b;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.a_2;

/**
 * Starts a request and relays both outcomes unchanged to the HttpCallback given at construction.
 */
public class PostRequester implements PostStarter, b {

    private HttpCallback callback;

    public PostRequester(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startPost(RxAppCompatActivity activity, a request) {
        // A new a_2 is created on every call, with this instance passed in as the listener.
        a_2 httpDeal = new a_2(this, activity);
        httpDeal.doHttpDeal(request);
    }

    @Override
    public void onNext(String result, String message) {
        callback.onNext(result, message);
    }

    @Override
    public void onError(ApiException e, String message) {
        callback.onError(e, message);
    }
}
