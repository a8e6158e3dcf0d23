/*
 * Holds the Application in a static field for global access. On init it also sets the social SDK's
 * debug flag from LogUtils.enabled and starts Fresco, and getApplication returns null until init
 * runs.
 */
package com.norvelin.baselib;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.norvelin.baselib.util.LogUtils;
import com.umeng.socialize.Config;

public class AppContext {
    private static Application application;

    public static void init(Application application){
        AppContext.setApplication(application);
        Config.DEBUG = LogUtils.enabled;
        Fresco.initialize(application);
    }
    public static Application getApplication() {
        return application;
    }

    private static void setApplication(Application application) {
        AppContext.application = application;
    }
}
