package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.upload;

/**
 * Stand-in for the RxRetrofit fork's upload progress listener: bytes written so far of the whole.
 */
public interface UploadProgressListener {

    void onProgress(long progress, long max);
}
