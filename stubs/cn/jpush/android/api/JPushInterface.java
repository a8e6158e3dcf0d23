package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush SDK (a push service that cannot be had here): nothing is registered.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
