/*
 * Declares one Retrofit GET endpoint whose reply arrives as an Observable of String.
 */
package com.norvelin.mvp.test;

import retrofit2.http.GET;

import rx.Observable;

public interface OfferSearchApi {
    @GET("/api/offer_search.htm")
    Observable<String> getPersonalInfo();
}
