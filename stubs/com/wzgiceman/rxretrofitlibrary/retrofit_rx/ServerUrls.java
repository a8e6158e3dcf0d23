package com.wzgiceman.rxretrofitlibrary.retrofit_rx;

/**
 * Stand-in for the RxRetrofit fork's address settings: {@code baseUrl} is the API base URL (the app
 * overwrites it from the cached "RootUrl"), {@code agreementUrl} the registration agreement page, a
 * fixed address that the base URL does not change. The defaults point at the server stand-in on
 * this machine, which serves the page at "agreement.html" of its base URL.
 */
public class ServerUrls {

    public static String baseUrl = "http://127.0.0.1:8080/";

    public static String agreementUrl = baseUrl + "agreement.html";
}
