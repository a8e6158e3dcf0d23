/*
 * Runs a request through HttpRunner and relays its outcome. As the runner's ResponseListener it
 * receives onNext or onError and hands each one unchanged to the HttpCallback given to the
 * constructor, such as HttpPresenter, which creates it with itself as the callback.
 */
package com.norvelin.mvp;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.request.BaseRequest;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.ResponseListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpRunner;

public class PostRequester implements PostStarter, ResponseListener {

    /**
     * Not replaced after construction, so every runner started here reports to the same callback.
     */
    private HttpCallback callback;

    public PostRequester(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startPost(RxAppCompatActivity activity, BaseRequest request) {
        // A new HttpRunner is created on every call, with this instance passed in as the listener.
        HttpRunner httpDeal = new HttpRunner(this, activity);
        httpDeal.doHttpDeal(request);
    }

    @Override
    public void onNext(String result, String method) {
        callback.onNext(result, method);
    }

    @Override
    public void onError(ApiException e, String method) {
        callback.onError(e, method);
    }
}
