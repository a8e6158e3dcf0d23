package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush SDK (a push service that cannot be had here): init registers the device
 * once, under a registration id of its own kept in the app's preferences, and nothing is pushed.
 */
public class JPushInterface {

    private static final String PREFERENCES = "jpush";

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        if (!preferences.contains("registrationId")) {
            preferences.edit().putString("registrationId",
                    UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
        }
    }

    /** The id init registered, or "" before init. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString("registrationId", "");
    }
}
