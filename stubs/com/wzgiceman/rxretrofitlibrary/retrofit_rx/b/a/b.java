package com.wzgiceman.rxretrofitlibrary.retrofit_rx.b.a;

/**
 * Stand-in for the RxRetrofit fork's upload progress listener: bytes written so far of the whole.
 */
public interface b {

    void onProgress(long progress, long max);
}
