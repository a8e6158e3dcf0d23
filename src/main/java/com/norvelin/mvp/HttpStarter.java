/*
 * Starts one request on behalf of an activity; HttpPresenter is the implementation shown.
 */
package com.norvelin.mvp;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.request.BaseRequest;

/**
 * 请求
 */

public interface HttpStarter {

    void startHttp(RxAppCompatActivity activity, BaseRequest requestEntity);
}
