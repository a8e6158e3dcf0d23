package com.norvelin;

import com.facebook.soloader.SoLoader;

/**
 * The manifest's Application as Robolectric hosts it: the JVM has no native library folder, so
 * Fresco's native loader is put in its test mode before the app's own onCreate runs whole.
 */
public class HostApplication extends NorvelinApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
