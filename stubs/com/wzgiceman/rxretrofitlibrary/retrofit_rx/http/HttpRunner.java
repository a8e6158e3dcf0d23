package com.wzgiceman.rxretrofitlibrary.retrofit_rx.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.request.BaseRequest;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.listener.ResponseListener;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stand-in for the RxRetrofit fork's request runner (the fork is not served). Sends a request to
 * the base URL in {@code retrofit_rx.ServerUrls.baseUrl} as it is at that moment, keeps the server
 * session (cookies) for the process, and reads the server's envelope: code 200 hands on the data
 * (its JSON text, or the string itself, or else the message, or ""), 401 hands on "goLogin", any
 * other code is an error with that code and message. A failure to reach the server is error 1. The
 * answer comes back on the main thread, and not after the activity is destroyed.
 */
public class HttpRunner {

    private static final List<Cookie> cookies = new ArrayList<>();

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .cookieJar(new CookieJar() {
                @Override
                public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
                    for (Cookie cookie : received) {
                        for (Iterator<Cookie> it = cookies.iterator(); it.hasNext(); ) {
                            Cookie old = it.next();
                            if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                                    && old.path().equals(cookie.path())) {
                                it.remove();
                            }
                        }
                        cookies.add(cookie);
                    }
                }

                @Override
                public synchronized List<Cookie> loadForRequest(HttpUrl url) {
                    List<Cookie> sent = new ArrayList<>();
                    for (Cookie cookie : cookies) {
                        if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                            sent.add(cookie);
                        }
                    }
                    return sent;
                }
            })
            .build();

    private final ResponseListener listener;
    private final RxAppCompatActivity activity;

    public HttpRunner(ResponseListener listener, RxAppCompatActivity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /** The client every request and download shares, so they share the session. */
    public static OkHttpClient client() {
        return client;
    }

    @SuppressWarnings("unchecked")
    public void doHttpDeal(final BaseRequest api) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(com.wzgiceman.rxretrofitlibrary.retrofit_rx.ServerUrls.baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        Observable<String> observable = api.getObservable(retrofit);
        observable.subscribeOn(Schedulers.io())
                .compose(activity.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = e instanceof HttpException ? "服务器错误(" + ((HttpException) e).code() + ")"
                                : e instanceof IOException ? "网络连接失败，请检查网络" : "数据错误";
                        listener.onError(new ApiException(e, 1, message), api.getMothed());
                    }

                    @Override
                    public void onNext(String body) {
                        JSONObject envelope;
                        try {
                            envelope = JSON.parseObject(body);
                        } catch (RuntimeException e) {
                            onError(e);
                            return;
                        }
                        int code = envelope.getIntValue("code");
                        String msg = envelope.getString("msg");
                        if (code == 200) {
                            Object data = envelope.get("data");
                            listener.onNext(data == null ? (msg == null ? "" : msg) : data instanceof String ? (String) data
                                    : JSON.toJSONString(data), api.getMothed());
                        } else if (code == 401) {
                            listener.onNext("goLogin", api.getMothed());
                        } else {
                            listener.onError(new ApiException(null, code, msg), api.getMothed());
                        }
                    }
                });
    }
}
