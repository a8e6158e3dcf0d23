/*
 * Receipt photo callbacks: a checkbox change, and camera or album capture, each capture given an
 * ImageUploadListener for its upload.
 */
package com.norvelin.modle.index.product.sxb.listener;

public interface ReceiptPhotoListener {
    void checkBoxChangeListener();

    void takePhotoByCamera(ImageUploadListener imageUploadListener);

    void takePhotoByAlbum(ImageUploadListener imageUploadListener);
}
