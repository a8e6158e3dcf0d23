package com.norvelin.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.wzgiceman.rxretrofitlibrary.retrofit_rx.ServerUrls;

import java.io.IOException;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServer;

/**
 * For tests that talk to the server stand-in: {@link #start()} runs it in this process on a free
 * port and points the app at it ({@code ServerUrls.baseUrl}, the base URL every request reads, and
 * {@code ServerUrls.agreementUrl}, the agreement page); stop it in an {@code @After}. Answers come
 * back on the main looper, so {@link #idleUntil} runs that looper until the condition holds.
 */
public final class StandIn {

    private StandIn() {
    }

    public static StandInServer start() throws IOException {
        StandInServer server = StandInServer.start(0);
        ServerUrls.baseUrl = server.url();
        ServerUrls.agreementUrl = server.url() + "agreement.html";
        return server;
    }

    /** The bytes the stand-in answers to a plain GET of a URL. */
    public static byte[] fetch(String url) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /**
     * Runs the main looper until the condition is true; fails after thirty seconds. A condition
     * that throws (a view not filled yet) is not met yet; its last exception is the failure's cause.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 30000;
        RuntimeException last = null;
        while (true) {
            try {
                if (condition.call()) {
                    return;
                }
            } catch (RuntimeException e) {
                last = e;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within 30 s", last);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
