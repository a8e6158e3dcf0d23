/*
 * Sends one request for an activity; PostRequester implements it and HttpPresenter calls it.
 */
package com.norvelin.mvp;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.request.BaseRequest;

/**
 * 请求
 */

public interface PostStarter {

    void startPost(RxAppCompatActivity activity, BaseRequest requestEntity);
}
