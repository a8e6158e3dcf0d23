package com.wzgiceman.rxretrofitlibrary.retrofit_rx;

import android.app.Application;

/**
 * Stand-in for the RxRetrofit fork's application holder (the fork is not served): keeps the
 * Application for the rest of the HTTP layer.
 */
public class ApplicationHolder {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
