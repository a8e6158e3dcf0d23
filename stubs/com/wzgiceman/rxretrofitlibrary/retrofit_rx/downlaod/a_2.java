package com.wzgiceman.rxretrofitlibrary.retrofit_rx.downlaod;

/**
 * Stand-in for the RxRetrofit fork's download descriptor: what to fetch, where to save it, its
 * listener and state.
 */
public class a_2 {

    private final String url;
    private final com.wzgiceman.rxretrofitlibrary.retrofit_rx.b.a_2<a_2> listener;
    private String savePath;
    private DownState state;

    public a_2(String url, com.wzgiceman.rxretrofitlibrary.retrofit_rx.b.a_2<a_2> listener) {
        this.url = url;
        this.listener = listener;
    }

    public String getUrl() {
        return url;
    }

    public com.wzgiceman.rxretrofitlibrary.retrofit_rx.b.a_2<a_2> getListener() {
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
