package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Stand-in for the ImagePicker fork's loader interface (the fork is not served): how the picker
 * draws an image and finds the cached file of a URL.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height, int type);

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();

    void getCachePathByUrl(Activity activity, String url, GetImageCacheSuccessCallBack callback);
}
