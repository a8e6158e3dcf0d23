/*
 * Receives the absolute path of a cached image file after a successful download.
 */
package com.norvelin.baselib.widget.imageloader.cachepath;

public interface PathCallback {
    public void getPathByUrl(String path);
}
