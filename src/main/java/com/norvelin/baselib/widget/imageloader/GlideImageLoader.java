/*
 * Adapts Glide to the image picker's ImageLoader interface. Both display overloads load the path
 * straight into the view, use one drawable as both placeholder and error image, and keep every
 * cached variant on disk; they differ only in which default drawable they use. A cache-path lookup
 * hands the URL to a DownloadPathTask and passes the resulting absolute file path on to the
 * picker's callback.
 */
package com.norvelin.baselib.widget.imageloader;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.GetImageCacheSuccessCallBack;
import com.lzy.imagepicker.loader.ImageLoader;
import com.norvelin.baselib.AppResources;
import com.norvelin.baselib.widget.imageloader.cachepath.DownloadPathTask;
import com.norvelin.baselib.widget.imageloader.cachepath.PathCallback;

public class GlideImageLoader implements ImageLoader {

    private String url = "";


    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height,int type) {
        // The width, height and type arguments do not shape this request; only the full-size
        // default drawable sets this overload apart.
        Glide.with(activity)
                .load(path)
                .error(AppResources.drawable.imageload_default_full)
                .placeholder(AppResources.drawable.imageload_default_full)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        Glide.with(activity)
                .load(path)
                .error(AppResources.drawable.imageload_default)
                .placeholder(AppResources.drawable.imageload_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
    }

    @Override
    public void getCachePathByUrl(Activity activity, String url, final GetImageCacheSuccessCallBack callback) {
        // A new task is built per call because an AsyncTask instance can be executed only once.
        DownloadPathTask downloadTask = new DownloadPathTask(activity);
        downloadTask.setCallBack(new PathCallback() {
            @Override
            public void getPathByUrl(String path) {
                // Runs on the main thread and only when the download produced a file; on failure
                // the picker's callback is never invoked.
                callback.getSuccessPath(path);
            }
        });
        downloadTask.execute(url);

    }
}
