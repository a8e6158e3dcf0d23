/*
 * The two hooks BaseHttpSender.sendHttps calls in order: build the method-specific request, then
 * add its headers, both with the same entity.
 */
package cn.talreno.network.util.config;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * 获取httpRequest
 * 用于提供不同方式的网络访问
 */
public interface HttpRequestBuilder {

    HttpRequestBase getHttpRequest(String url, HttpEntity entity)
            throws UnsupportedEncodingException;

    void initHeader(HttpRequestBase httpRequestBase, HttpEntity entity);

}
