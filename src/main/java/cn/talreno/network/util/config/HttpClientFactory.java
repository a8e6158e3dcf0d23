/*
 * Builds an Apache HttpClient that knows the http scheme on port 80 and https on port 443, using
 * the parameters the caller passes.
 */
package cn.talreno.network.util.config;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.BasicClientConnectionManager;
import org.apache.http.params.HttpParams;

/**
 * Makes the client each sender runs one request on, for http and https.
 */
public class HttpClientFactory {

    public HttpClient initHttpClient(HttpParams params) {
        SchemeRegistry schemes = new SchemeRegistry();
        schemes.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        schemes.register(new Scheme("https", 443, SSLSocketFactory.getSocketFactory()));
        // BasicClientConnectionManager holds a single connection at a time, so each client suits
        // one request after another, not parallel ones.
        return new DefaultHttpClient(new BasicClientConnectionManager(schemes), params);
    }
}
