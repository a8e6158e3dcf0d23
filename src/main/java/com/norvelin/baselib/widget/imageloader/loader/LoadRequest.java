package com.norvelin.baselib.widget.imageloader.loader;

import android.widget.ImageView;

/**
 * One image to load: where from (a URL or a local path), into which view, and the picture shown
 * when it fails.
 */
public class LoadRequest {

    private ImageView targetImageView;
    private String loadUrl;
    private int failPicId;

    public ImageView getTargetImageView() {
        return targetImageView;
    }

    public void setTargetImageView(ImageView targetImageView) {
        this.targetImageView = targetImageView;
    }

    public String getLoadUrl() {
        return loadUrl;
    }

    public void setLoadUrl(String loadUrl) {
        this.loadUrl = loadUrl;
    }

    public int getFailPicId() {
        return failPicId;
    }

    public void setFailPicId(int failPicId) {
        this.failPicId = failPicId;
    }
}
