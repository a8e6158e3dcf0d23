package com.norvelin;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The manifest's Application as Robolectric hosts it: the JVM has no native library folder, so
 * Fresco's native loader is put in its test mode before the app's own onCreate runs whole. Each
 * test gets a new Application but keeps the libraries' statics: ButterKnife's click debounce,
 * which a click shuts until the main looper runs again, is opened for the new test, and the
 * default EventBus starts empty, so screens a former test left open hear nothing of this one.
 */
public class HostApplication extends NorvelinApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
