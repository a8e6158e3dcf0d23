package com.norvelin.baselib.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvelin.baselib.AppResources;

/**
 * Draws a Banner's pictures with Glide; the default picture shows while one loads or if it fails.
 */
public class GlideImageLoader {

    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(String.valueOf(path))
                .placeholder(AppResources.drawable.imageload_default_full)
                .error(AppResources.drawable.imageload_default_full)
                .into(imageView);
    }
}
