/*
 * Meets the picker's ImageLoader contract with empty bodies: neither display overload loads
 * anything into the view, and clearing does nothing.
 */
package com.norvelin.baselib.widget.imageloader;

import android.app.Activity;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.GetImageCacheSuccessCallBack;
import com.lzy.imagepicker.loader.ImageLoader;

public class XUtils3ImageLoader implements ImageLoader {


    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height, int type) {

    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
    }

    @Override
    public void clearMemoryCache() {

    }

    /**
     * The callback is never called, so a caller that waits on it receives no path.
     */
    @Override
    public void getCachePathByUrl(Activity activity, String url, GetImageCacheSuccessCallBack callBack) {

    }
}
