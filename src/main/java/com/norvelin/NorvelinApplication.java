/*
 * Application subclass that installs MultiDex before creation. In onCreate it stores the
 * application context in a static field, then initialises, in this order, the network layer, the
 * app context holder, the image picker's loader and push messaging.
 */
package com.norvelin;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.lzy.imagepicker.ImagePicker;
import com.norvelin.baselib.AppContext;
import com.norvelin.baselib.util.LogUtils;
import com.norvelin.baselib.widget.imageloader.GlideImageLoader;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.ApplicationHolder;

public class NorvelinApplication extends Application {

    /**
     * Set in onCreate to the application context, so it is null until then; being
     * application-scoped, it outlives any activity.
     */
    public static Context context;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Before onCreate, so classes in the secondary dex files load on pre-Lollipop devices.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();

        // 网络请求框架的初始化
        ApplicationHolder.init(this);
        AppContext.init(this);
        //初始化ImagePicker
        initImagePicker();

        if(LogUtils.enabled) {
        }
        // Push debug output follows the same flag as LogUtils and is set before the push SDK is
        // initialised.
        JPushInterface.setDebugMode(LogUtils.enabled);
        JPushInterface.init(this);
    }

    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
    }

}
