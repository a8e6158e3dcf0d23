/*
 * Sits between a screen's HttpView and a PostRequester: startHttp optionally shows progress and
 * sends the request. The requester reports back through onNext or onError, which hide progress and
 * pass the outcome to the view.
 */
package com.norvelin.mvp;

import android.content.Intent;

import com.norvelin.baselib.util.LogUtils;
import com.norvelin.modle.mine.login.LoginActivity;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.request.BaseRequest;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.util.JsonUtils;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * Presenter
 */

public class HttpPresenter implements HttpStarter, HttpCallback {

    private HttpView view;
    private PostStarter requester;
    /**
     * Set by startHttp and used by onNext to open the login screen, so a result must follow a
     * startHttp call.
     */
    private RxAppCompatActivity activity;

    public HttpPresenter(HttpView view) {
        this.view = view;
        this.requester = new PostRequester(this);
    }

    @Override
    public void startHttp(RxAppCompatActivity activity, BaseRequest requestEntity) {
        this.activity = activity;
        if (requestEntity.isShowProgress()) {
            view.showProg();
        }
        requester.startPost(activity, requestEntity);
    }

    @Override
    public void onNext(String result, String method) {
        view.dismissProg();
        // A result of exactly "goLogin" is turned into an error with code 0 for the view, and then
        // the login activity is started.
        if ("goLogin".equals(result)) {
            view.dismissProg();
            view.onError(new ApiException(null, 0, "未登录！"), method);
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            LogUtils.e("OkHttp_Result", JsonUtils.convertStr2Json(result));
            view.onNext(result, method);
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        view.dismissProg();
        view.onError(e, method);
    }
}
