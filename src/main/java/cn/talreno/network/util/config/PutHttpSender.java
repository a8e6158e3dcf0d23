/*
 * Sends an entity built by the caller as a PUT, with the shared signed headers and a JSON content
 * type. The body is logged before the base send and the answer after it.
 */
package cn.talreno.network.util.config;

import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.common.StringUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Put方法
 */
public class PutHttpSender extends BaseHttpSender {
    public PutHttpSender(){

    }

    @Override
    public HttpRequestBase getHttpRequest(String url, HttpEntity entity)
            throws UnsupportedEncodingException {
        // The cast is needed only for setEntity, which HttpRequestBase lacks.
        HttpRequestBase httpRequest = new HttpPut(url);
        ((HttpPut)httpRequest).setEntity(entity);
        return httpRequest;
    }

    @Override
    public void initHeader(HttpRequestBase httpRequestBase, HttpEntity entity) {
        super.initHeader(httpRequestBase, entity);
        // Appended after the base headers.
        httpRequestBase.addHeader("Content-Type", "application/json;charset=utf-8");
    }

    /**
     * httpPut put请求
     *
     * @param url
     * @return
     */
    @Override
    public String sendHttps(String url, HttpEntity entity) {

        // Reads the body outside any try, so a null entity makes EntityUtils.toString throw out of
        // this method. The content is read here, again under DEBUG, in encrypt and on send, so the
        // entity has to be repeatable, as StringEntity is.
        AppLogger.info(tag, "发送 https put请求:" + url + "   " + getMsgString(entity));
        if(BaseHttpSender.DEBUG) {
            AppLogger.write("发送 https put请求:" + url + "   " + getMsgString(entity));
        }

        String result = super.sendHttps(url,entity);

        AppLogger.info(tag, "返回 https put应答:" + url + "   "
                + (StringUtils
                .isEmpty(result)?result:result.replace("\r\n", "")));
        if(BaseHttpSender.DEBUG) {
            AppLogger.write("返回 https put应答:" + url + "   "+ result);
        }

        return result;
    }
}
