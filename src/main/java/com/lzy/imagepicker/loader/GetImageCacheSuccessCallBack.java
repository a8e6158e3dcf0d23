/*
 * Callback interface whose single method hands an image path string to the implementer.
 */
package com.lzy.imagepicker.loader;

public interface GetImageCacheSuccessCallBack {

    public void getSuccessPath(String imagePath);
}
