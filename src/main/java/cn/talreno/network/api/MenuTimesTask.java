/*
 * Subscribes an account to a menu. The constructor builds a JSON body and queues it as
 * MSG_JSON_PUT to the subscribe path under the account id, 100 ms after construction.
 */
package cn.talreno.network.api;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuTimesTask extends BaseRequest {
    public static final String DATA="data";

    public MenuTimesTask(String packetId, String accountId, int times, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().bsAccountMenusSubscribePath+"/"+accountId+"?token="
                + NetApplication.getInstance().getToken()
                + "&equipId=" + NetApplication.getInstance().getDeviceUuid();
        // For packetId "m1" and times 3, the body is {"menuId":"m1","times":3}. A JSONException is
        // only printed, and the request is still sent with whatever was put.
        JSONObject json=new JSONObject();
        try {
            json.put("menuId",packetId);
            json.put("times",times);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pendingTask = new NetRequest(this, url, MSG_JSON_PUT, json);
        postDelayed(pendingTask, 100);
    }
}
