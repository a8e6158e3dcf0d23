/*
 * Fetches the token data for this device with a GET to the user endpoint, sending only the current
 * token and device id in the query.
 */
package cn.talreno.network.request.general;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

/**
 * (服务器获取设备Token)
 */
public class EquipTokenRequest extends BaseRequest {

    public EquipTokenRequest(cn.talreno.network.Callback callback) {
        super(callback);

        String url = NetApplication.getInstance().getAllUrlInfo().businessAdminUserUrl+"?token="+NetApplication.getInstance().getToken()+"&equipId="
                +NetApplication.getInstance().getDeviceUuid();

        // No parameter map is given, because everything this request sends is already in the URL.
        pendingTask = new NetRequest(this,url, null,MSG_GET);
        postDelayed(pendingTask,100);
    }
}
