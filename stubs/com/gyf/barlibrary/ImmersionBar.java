package com.gyf.barlibrary;

import android.app.Activity;

/**
 * Stand-in for ImmersionBar (not served): the status bar is left as the theme draws it.
 */
public class ImmersionBar {

    private static final ImmersionBar instance = new ImmersionBar();

    public static ImmersionBar with(Activity activity) {
        return instance;
    }

    public void init() {
    }

    public void destroy() {
    }
}
