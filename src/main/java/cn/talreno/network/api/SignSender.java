/*
 * Gets a signature synchronously from a ready JSON string. It posts the text as UTF-8 to the
 * second signing path, with token and device id in the query, and returns the raw response.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.util.config.JsonPostHttpSender;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

/**
 * Json 数据 文本签署 发送
 */
public class SignSender {
    public static String getSign(String json) {
        String url = NetApplication.getInstance().getAllUrlInfo().bsAliPayMySignPath + "?token="
                + NetApplication.getInstance().getToken()
                + "&equipId=" + NetApplication.getInstance().getDeviceUuid();
        JsonPostHttpSender sender = new JsonPostHttpSender();
        String response = null;
        try {
            // The caller waits here until sendHttps returns. If building the entity throws, the
            // trace is printed and null is returned.
            response = sender.sendHttps(url, new StringEntity(json,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return response;
    }
}
