/*
 * Fetches a security token synchronously on the caller's thread. It posts a JSON body holding a
 * single time-based random value to the configured URL and parses the reply as a JSON object.
 */
package cn.talreno.network.faceverify;

import cn.talreno.network.NetApplication;
import cn.talreno.network.util.common.TimeUtils;
import cn.talreno.network.util.config.JsonPostHttpSender;

import org.json.JSONException;
import org.json.JSONObject;

public class SecurityTokenHelper {
    /**
     * 获取安全授权令牌，成功返回，失败返回null
     */
    public static JSONObject getSecurityToken() {
        String url = NetApplication.getInstance().getAllUrlInfo().techOssSecurityTokenUrl;
        JSONObject jsonRequest = new JSONObject();
        try {
            // The current time fills the random field, so successive calls send different bodies;
            // if put fails, the request still goes out without it.
            jsonRequest.put("random", TimeUtils.getCurrentTimeInLong());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = new JsonPostHttpSender().sendHttps(url, jsonRequest);
        JSONObject jSecurity = null;
        try {
            // A reply that is not valid JSON is caught here and leaves jSecurity null, which is
            // what the caller receives.
            jSecurity = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSecurity;
    }

}
