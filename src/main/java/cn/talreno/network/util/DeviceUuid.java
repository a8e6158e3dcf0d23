/*
 * Reads the stored id, or on first use makes a random UUID and stores it before parsing it, so
 * later instances and later launches get the same value.
 */
package cn.talreno.network.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id for this install, made once and kept in the app's preferences.
 */
public class DeviceUuid {

    private static final String PREFS = "device_id";
    private static final String KEY = "device_id";

    private final UUID uuid;

    public DeviceUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before the constructor returns.
            prefs.edit().putString(KEY, id).commit();
        }
        uuid = UUID.fromString(id);
    }

    public UUID getUuid() {
        return uuid;
    }
}
