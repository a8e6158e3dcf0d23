package com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener;

/**
 * Stand-in for the RxRetrofit fork's download listener, called on the main thread: start, progress,
 * the finished download, completion, or an error.
 */
public abstract class DownloadListener<T> {

    public abstract void onNext(T t);

    public abstract void onStart();

    public abstract void onComplete();

    public void onError(Throwable e) {
    }

    public void onPuase() {
    }

    public void onStop() {
    }

    public void updateProgress(long readLength, long countLength) {
    }
}
