/*
 * Posts a JSONObject as a UTF-8 string body with a JSON content type. The base sender signs that
 * exact text. A constructor can set a per-instance timeout.
 */
package cn.talreno.network.util.config;

import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.common.StringUtils;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Post 方法
 */
public class JsonPostHttpSender extends BaseHttpSender {

    public JsonPostHttpSender(){

    }

    /**
     * The value, in milliseconds, replaces DEFAULT_TIMEOUT for both connect and read on this
     * instance only; the no-arg constructor keeps 60000.
     */
    public JsonPostHttpSender(int timeout){
        super.timeout = timeout;
    }

    @Override
    public HttpRequestBase getHttpRequest(String url, HttpEntity entity)
            throws UnsupportedEncodingException {
        HttpPost httpPost = new HttpPost(url);
        httpPost.setEntity(entity);
        return httpPost;
    }

    @Override
    public void initHeader(HttpRequestBase httpRequestBase, HttpEntity entity) {
        super.initHeader(httpRequestBase, entity);
        // Added with addHeader after the base headers.
        httpRequestBase.addHeader("Content-Type", "application/json;charset=utf-8");
    }

    /**
     * httpPost post请求
     *
     * @param url
     * @return
     */
    public String sendHttps(String url, JSONObject json) {

        // json must be non-null: toString runs outside any try, so a null argument throws a
        // NullPointerException out of this method instead of becoming a JSON error.
        AppLogger.info(tag, "发送 https post json 请求:" + url + "   "
                + json.toString());
        if(BaseHttpSender.DEBUG) {
            AppLogger.write("发送 https post json 请求:" + url + "   "
                    + json.toString());
        }

        String result = "";

        try {
            // The text logged above is both the body and, through encrypt, the signed string; on
            // UnsupportedEncodingException, "" is returned.
            result = super.sendHttps(url,new StringEntity(json.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        AppLogger.info(tag, "返回 https post json 应答:" + url + "   "
                + (StringUtils
                .isEmpty(result)?result:result.replace("\r\n", "")));
        if(BaseHttpSender.DEBUG) {
            AppLogger.write("返回 https post json 应答:" + url + "   "+ result);
        }

        return result;
    }
}
