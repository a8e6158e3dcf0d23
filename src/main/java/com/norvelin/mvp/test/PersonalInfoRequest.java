/*
 * Turns progress display on at construction and builds its Observable by creating OfferSearchApi
 * from the given Retrofit and calling its GET.
 */
package com.norvelin.mvp.test;

import retrofit2.Retrofit;

import rx.Observable;

/**
 * 个人信息请求
 */
public class PersonalInfoRequest extends com.wzgiceman.rxretrofitlibrary.retrofit_rx.request.BaseRequest {

    public PersonalInfoRequest() {
        setShowProgress(true);
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {

        //网络请求对象
        OfferSearchApi apiService = retrofit.create(OfferSearchApi.class);
        return apiService.getPersonalInfo();

    }

}
