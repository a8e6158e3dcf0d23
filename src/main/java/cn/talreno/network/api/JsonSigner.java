/*
 * Gets a signature synchronously. getSign posts the JSON object's text, encoded as UTF-8, to the
 * signing path with token and device id in the query, and returns the raw response string.
 */
package cn.talreno.network.api;

import cn.talreno.network.NetApplication;
import cn.talreno.network.util.config.JsonPostHttpSender;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Json 对象签署 发送
 */
public class JsonSigner {
    public static String getSign(JSONObject jsonObject) {
        String url = NetApplication.getInstance().getAllUrlInfo().bsLlPayMySignPath + "?token="
                + NetApplication.getInstance().getToken()
                + "&equipId=" + NetApplication.getInstance().getDeviceUuid();
        JsonPostHttpSender sender = new JsonPostHttpSender();
        String response = null;
        try {
            // The call runs on the caller's thread and waits for sendHttps to return. If building
            // the entity throws, the trace is printed and null is returned.
            response = sender.sendHttps(url, new StringEntity(jsonObject.toString(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return response;
    }
}
