package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for Umeng share's image: a URL, bytes or a resource, with an optional thumbnail.
 */
public class UMImage {


    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, byte[] bytes) {
    }

    public UMImage(Context context, int resId) {
    }

    public void setThumb(UMImage thumb) {
    }
}
