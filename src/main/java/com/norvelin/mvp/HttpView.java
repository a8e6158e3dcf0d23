/*
 * Callbacks that HttpPresenter drives on a screen: progress show and hide, then the result or
 * error.
 */
package com.norvelin.mvp;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * view接口
 */

public interface HttpView {

    void showProg();

    void dismissProg();

    void onNext(String result, String method);

    void onError(ApiException e, String method);
}
