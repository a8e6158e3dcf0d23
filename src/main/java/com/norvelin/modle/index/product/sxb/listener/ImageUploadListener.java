/*
 * Callbacks for an image upload: start, success with the uploaded URL, or failure.
 */
package com.norvelin.modle.index.product.sxb.listener;

public interface ImageUploadListener {
    void uploadImageStart();

    void uploadImageSuccess(String url);

    void uploadImageFail();
}
