package com.norvelin.baselib.widget.imageloader.display;

import android.content.Context;

import com.norvelin.baselib.widget.imageloader.loader.LoadRequest;
import com.norvelin.baselib.widget.imageloader.loader.LoaderStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Loads images with Universal Image Loader, set up on first use; a local path is read as a file.
 */
public class UniversalImageLoader implements LoaderStrategy {

    @Override
    public void normalLoad(Context context, LoadRequest request) {
        normalLoad(context, request, options(request).build());
    }

    @Override
    public void normalLoad(Context context, LoadRequest request, DisplayImageOptions options) {
        String url = request.getLoadUrl();
        if (url != null && url.startsWith("/")) {
            url = "file://" + url;
        }
        imageLoader(context).displayImage(url, request.getTargetImageView(), options);
    }

    @Override
    public void roundLoad(Context context, LoadRequest request) {
        // The same options as a normal load, plus rounded corners with a radius of 20 pixels.
        normalLoad(context, request, options(request).displayer(new RoundedBitmapDisplayer(20)).build());
    }

    @Override
    public void setNoImage(boolean noImage) {
        ImageLoader.getInstance().denyNetworkDownloads(noImage);
    }

    private static DisplayImageOptions.Builder options(LoadRequest request) {
        return new DisplayImageOptions.Builder()
                .showImageOnFail(request.getFailPicId())
                .showImageForEmptyUri(request.getFailPicId())
                .cacheInMemory(true)
                .cacheOnDisk(true);
    }

    private static ImageLoader imageLoader(Context context) {
        ImageLoader loader = ImageLoader.getInstance();
        // The shared loader is initialised only once; later loads skip this. The application
        // context keeps the singleton from holding an Activity.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }
}
