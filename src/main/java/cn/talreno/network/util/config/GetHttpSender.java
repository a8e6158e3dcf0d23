/*
 * Sends GET requests with the shared headers plus a text/xml content type and wraps the base send
 * with logging. No entity is passed, so the signature header is empty, and any query must already
 * be in the URL.
 */
package cn.talreno.network.util.config;

import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.common.StringUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Get方法
 */
public class GetHttpSender extends BaseHttpSender {

    @Override
    public HttpRequestBase getHttpRequest(String url, HttpEntity entity)
            throws UnsupportedEncodingException {
        // The entity parameter is ignored; the request has no body.
        return new HttpGet(url);
    }

    @Override
    public void initHeader(HttpRequestBase httpRequestBase, HttpEntity entity) {
        super.initHeader(httpRequestBase, entity);
        // Appended after the base headers.
        httpRequestBase.addHeader("Content-Type", "text/xml");
    }

    /**
     * httpGet get请求
     *
     * @param url
     * @return
     */
    public String sendHttps(String url) {

        AppLogger.info(tag, "发送 https get请求:" + url);
        if(BaseHttpSender.DEBUG) {
            AppLogger.write("发送 https get请求:" + url);
        }

        // A null entity makes encrypt skip signing.
        String result = super.sendHttps(url,null);

        AppLogger.info(tag, "返回 https get应答:" + url + "   "
                + (StringUtils
                .isEmpty(result)?result:result.replace("\r\n", "")));
        if(BaseHttpSender.DEBUG) {
            AppLogger.write("返回 https get应答:" + url + "   "+ result);
        }

        return result;
    }
}
