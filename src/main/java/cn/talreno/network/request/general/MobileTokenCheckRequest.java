/*
 * Asks whether the token bound to a mobile number belongs to this device, with a JSON PUT and an
 * empty body to the send-verify-code endpoint.
 */
package cn.talreno.network.request.general;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import org.json.JSONObject;

/**
 * (手机验证对应TokenId是否为当前设备)
 */
public class MobileTokenCheckRequest extends BaseRequest {

    public MobileTokenCheckRequest(String mobile, cn.talreno.network.Callback callback) {
        super(callback);

        // The query carries token, equipId and mobile in that order, without the from value that
        // MobileTokenLookupRequest adds for the same endpoint.
        String url = NetApplication.getInstance().getAllUrlInfo().businessAdminSendVerifyCodeUrl+"?token="+NetApplication.getInstance().getToken()+"&equipId="
                +NetApplication.getInstance().getDeviceUuid()+"&mobile="+mobile;

        JSONObject jsonBody = new JSONObject();

        pendingTask = new NetRequest(this,url, MSG_JSON_PUT,jsonBody);
        postDelayed(pendingTask,100);
    }
}
