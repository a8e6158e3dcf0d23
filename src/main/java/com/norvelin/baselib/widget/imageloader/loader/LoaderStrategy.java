package com.norvelin.baselib.widget.imageloader.loader;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * An image-loading engine behind ImageLoaderFacade.
 */
public interface LoaderStrategy {

    void normalLoad(Context context, LoadRequest request);

    void normalLoad(Context context, LoadRequest request, DisplayImageOptions options);

    void roundLoad(Context context, LoadRequest request);

    /** When set, images are no longer fetched from the network. */
    void setNoImage(boolean noImage);
}
