/*
 * Opens a connection to the URL and returns its response body as a stream for the caller to read
 * and close; failures throw IOException.
 */
package cn.talreno.network.util.common;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Opens a plain GET on a URL.
 */
public class HttpUtils {

    public static InputStream getInputStreamFromUrl(String url, int timeoutMs) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        return connection.getInputStream();
    }
}
