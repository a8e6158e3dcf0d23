package com.norvelin;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The manifest's Application as Robolectric hosts it: the JVM has no native library folder, so
 * Fresco's native loader is put in its test mode before the app's own onCreate runs whole. Each
 * test gets a new Application but keeps the libraries' statics: ButterKnife's click debounce,
 * which a click shuts until the main looper runs again, is opened for the new test.
 */
public class HostApplication extends NorvelinApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
