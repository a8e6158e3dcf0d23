/*
 * Looks up a user id by mobile number with a JSON PUT whose body is an empty JSON object; every
 * input travels in the query of the send-verify-code endpoint.
 */
package cn.talreno.network.request.general;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import org.json.JSONObject;

/**
 * (根据手机号称获取用户Id)
 */
public class MobileTokenLookupRequest extends BaseRequest {

    public MobileTokenLookupRequest(String mobile,cn.talreno.network.Callback callback) {
        super(callback);

        // Same endpoint and method as MobileTokenCheckRequest; only the added from value and the
        // parameter order differ.
        String url = NetApplication.getInstance().getAllUrlInfo().businessAdminSendVerifyCodeUrl+"?token="+NetApplication.getInstance().getToken()+"&equipId="
                +NetApplication.getInstance().getDeviceUuid()+"&from=sample-client&mobile="+mobile;

        JSONObject jsonBody = new JSONObject();

        pendingTask = new NetRequest(this,url, MSG_JSON_PUT,jsonBody);
        postDelayed(pendingTask,100);
    }
}
