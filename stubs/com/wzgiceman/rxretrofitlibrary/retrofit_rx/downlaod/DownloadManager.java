package com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.HttpRunner;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stand-in for the RxRetrofit fork's download manager: fetches the URL (relative ones against the
 * base URL) with the app's session, writes it to the save path and reports progress and state to
 * the listener on the main thread.
 */
public class DownloadManager {

    private static final DownloadManager instance = new DownloadManager();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void startDown(final DownloadInfo info) {
        final DownloadListener<DownloadInfo> listener = info.getListener();
        info.setState(DownState.START);
        listener.onStart();
        Observable.create(new Observable.OnSubscribe<long[]>() {
            @Override
            public void call(Subscriber<? super long[]> subscriber) {
                HttpUrl url = HttpUrl.parse(com.wzgiceman.rxretrofitlibrary.retrofit_rx.ServerUrls.baseUrl).resolve(info.getUrl());
                try (Response response = HttpRunner.client().newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long count = response.body().contentLength();
                    File file = new File(info.getSavePath());
                    file.getParentFile().mkdirs();
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long read = 0;
                        long shown = -1;
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            read += n;
                            if (count <= 0 || read * 100 / count != shown) {
                                shown = count <= 0 ? -1 : read * 100 / count;
                                subscriber.onNext(new long[]{read, count > 0 ? count : read});
                            }
                        }
                    }
                    subscriber.onCompleted();
                } catch (IOException | RuntimeException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<long[]>() {
                    @Override
                    public void onNext(long[] progress) {
                        info.setState(DownState.DOWN);
                        listener.updateProgress(progress[0], progress[1]);
                    }

                    @Override
                    public void onCompleted() {
                        info.setState(DownState.FINISH);
                        listener.onNext(info);
                        listener.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        info.setState(DownState.ERROR);
                        listener.onError(e);
                    }
                });
    }
}
