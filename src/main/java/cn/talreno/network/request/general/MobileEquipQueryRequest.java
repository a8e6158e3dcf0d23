/*
 * Looks up the device tied to a mobile number with a JSON PUT to the send-login-code endpoint; the
 * JSON body stays empty.
 */
package cn.talreno.network.request.general;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import org.json.JSONObject;

/**
 *  (手机设备号查询)
 */
public class MobileEquipQueryRequest extends BaseRequest {

    public MobileEquipQueryRequest(String mobile, cn.talreno.network.Callback callback) {
        super(callback);

        // Only equipId, mobile and a fixed from value are sent, with no token, unlike the token
        // requests in this package.
        String url =NetApplication.getInstance().getAllUrlInfo().businessAdminSendLoginCodeUrl+"?equipId="
                +NetApplication.getInstance().getDeviceUuid()+"&mobile="+mobile+"&from=sample-client";

        JSONObject jsonBody = new JSONObject();

        pendingTask = new NetRequest(this,url, MSG_JSON_PUT,jsonBody);
        postDelayed(pendingTask,100);
    }
}
