/*
 * Posts a map of string fields as a URL-encoded form. The entries become name-value pairs, which
 * are wrapped in a UTF-8 UrlEncodedFormEntity and passed to the base sendHttps. The base then
 * signs that encoded body and sends it. The fields, rendered as JSON through MapToString, are
 * logged before the call, and the answer after it.
 */
package cn.talreno.network.util.config;

import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.common.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.message.BasicNameValuePair;

/**
 * Post 方法
 */
public class FormPostHttpSender extends BaseHttpSender {

    @Override
    public HttpRequestBase getHttpRequest(String url, HttpEntity entity)
            throws UnsupportedEncodingException {
        HttpPost httpPost = new HttpPost(url);
        // The entity attached here is the same object initHeader signs.
        httpPost.setEntity(entity);
        return httpPost;
    }

    @Override
    public void initHeader(HttpRequestBase httpRequestBase, HttpEntity entity) {
        super.initHeader(httpRequestBase, entity);
        // 当使用UrlEncodedFormEntity时，源码里自带编码类型
    }

    /**
     * httpPost post请求
     *
     * @param url
     * @return
     */
    public String sendHttps(String url, Map<String, String> map) {
        // A null or empty map gives an empty list and so an empty form body; it is still signed
        // when a secret is set, because the entity itself is non-null.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        if (map != null && !map.isEmpty()) {
            Set<Map.Entry<String, String>> set = map.entrySet();
            Iterator<Map.Entry<String, String>> i = set.iterator();
            while (i.hasNext()) {
                // Fields are encoded in the map's iteration order, so for a HashMap that order is
                // unspecified; the signature covers whatever order results.
                Map.Entry<String, String> more = i
                        .next();
                try {
                    // A failure while adding one pair is logged and only that field is dropped.
                    params.add(new BasicNameValuePair(more.getKey(), more
                            .getValue()));
                } catch (Exception e) {
                    AppLogger.error(
                            FormPostHttpSender.class.getSimpleName(),
                            e.toString(), e);
                }
            }
        }

        AppLogger.info(tag, "发送 https post map请求:" + url + "   "
                + MapToString(map));
        if(BaseHttpSender.DEBUG) {
            AppLogger.write("发送 https post map请求:" + url + "   "
                    + MapToString(map));
        }

        String result = "";

        try {
            // If building the entity throws UnsupportedEncodingException, result stays "" and that
            // empty string is returned, not a JSON error.
            result = super.sendHttps(url,new UrlEncodedFormEntity(params, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // The answer is logged with CRLF pairs removed; the DEBUG write below keeps it raw.
        AppLogger.info(tag, "返回 https post map应答:" + url + "   "
                + (StringUtils
                .isEmpty(result)?result:result.replace("\r\n", "")));
        if(BaseHttpSender.DEBUG) {
            AppLogger.write("返回 https post map应答:" + url + "   "+ result);
        }

        return result;
    }
}
