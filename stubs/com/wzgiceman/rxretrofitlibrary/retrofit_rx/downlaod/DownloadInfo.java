package com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.DownloadListener;

/**
 * Stand-in for the RxRetrofit fork's download descriptor: what to fetch, where to save it, its
 * listener and state.
 */
public class DownloadInfo {

    private final String url;
    private final DownloadListener<DownloadInfo> listener;
    private String savePath;
    private DownState state;

    public DownloadInfo(String url, DownloadListener<DownloadInfo> listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public DownloadListener<DownloadInfo> getListener() {
        return listener;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public DownState getState() {
        return state;
    }

    public void setState(DownState state) {
        this.state = state;
    }
}
