/*
 * Static entry points that forward each request to a LoaderStrategy obtained from LoaderRegistry
 * for UniversalImageLoader. Each public method first reassigns the shared static loader field by
 * calling getImageLoaderInstance, then delegates to it. If the registry throws
 * InstantiationException or IllegalAccessException, a UniversalImageLoader is constructed directly
 * instead.
 */
package com.norvelin.baselib.widget.imageloader.facade;

import android.content.Context;

import com.norvelin.baselib.widget.imageloader.display.UniversalImageLoader;
import com.norvelin.baselib.widget.imageloader.loader.LoadRequest;
import com.norvelin.baselib.widget.imageloader.loader.LoaderRegistry;
import com.norvelin.baselib.widget.imageloader.loader.LoaderStrategy;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderFacade {

    private static LoaderStrategy loader;

    /**
     * 标准加载
     */
    public static void normalLoad(Context context, LoadRequest request) {
        getImageLoaderInstance();
        // The preceding call must run first, because it is what sets loader; before the first call
        // the field is null.
        loader.normalLoad(context, request);
    }

    /**
     * 标准加载
     */
    public static void normalLoad(Context context, LoadRequest request, DisplayImageOptions options) {
        getImageLoaderInstance();
        loader.normalLoad(context, request, options);
    }

    /**
     * 圆角加载
     */
    public static void roundLoad(Context context, LoadRequest request) {
        getImageLoaderInstance();
        loader.roundLoad(context, request);
    }

    /**
     * 设置是否加载图片
     */
    public static void setNoImage(boolean noImage) {
        getImageLoaderInstance();
        loader.setNoImage(noImage);
    }


    /**
     * Nothing is cached between calls. In the fallback branches each call builds a new
     * UniversalImageLoader, so a flag set through setNoImage on one fallback instance does not
     * carry over to the next.
     */
    public static LoaderStrategy getImageLoaderInstance() {
        try {
            loader = LoaderRegistry.getLoader(UniversalImageLoader.class);
        } catch (InstantiationException e) {
            e.printStackTrace();
            loader = new UniversalImageLoader();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            loader = new UniversalImageLoader();
        }
        return loader;
    }

}
