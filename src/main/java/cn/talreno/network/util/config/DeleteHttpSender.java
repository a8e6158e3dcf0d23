/*
 * Sends DELETE requests with the shared headers plus a JSON content type and wraps the base send
 * with info logging of the URL and the answer. No body is sent, so the signature header comes out
 * empty.
 */
package cn.talreno.network.util.config;

import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.common.StringUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Delete方法
 */
public class DeleteHttpSender extends BaseHttpSender {
    @Override
    public HttpRequestBase getHttpRequest(String url, HttpEntity entity)
            throws UnsupportedEncodingException {
        // The entity parameter is ignored; the request carries no body.
        return new HttpDelete(url);
    }

    @Override
    public void initHeader(HttpRequestBase httpRequestBase, HttpEntity entity) {
        super.initHeader(httpRequestBase, entity);
        // Appended after the base headers.
        httpRequestBase.addHeader("Content-Type", "application/json;charset=utf-8");
    }

    /**
     * httpDelete delete请求
     *
     * @param url
     * @return
     */
    public String sendHttps(String url) {

        AppLogger.info(tag, "发送 https delete请求:" + url);
        if(BaseHttpSender.DEBUG) {
            AppLogger.write("发送 https delete请求:" + url);
        }

        // With a null entity, encrypt returns an empty signature.
        String result = super.sendHttps(url,null);

        // The info log removes CRLF pairs so the answer stays on one line, and logs empty results
        // as they are; the DEBUG write keeps the raw text.
        AppLogger.info(tag, "返回 https delete应答:" + url + "   " + (StringUtils
                .isEmpty(result)?result:result.replace("\r\n", "")));
        if(BaseHttpSender.DEBUG) {
            AppLogger.write("返回 https delete应答:" + url + "   " + result);
        }

        return result;
    }
}
