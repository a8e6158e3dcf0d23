/*
 * Checks the device's token with a GET to the login endpoint, sending the current token and device
 * id as query values, which are read only once, when the constructor runs.
 */
package cn.talreno.network.request.general;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

/**
 * (设备Token状态验证)
 */
public class EquipTokenStatusRequest extends BaseRequest {

    public EquipTokenStatusRequest(cn.talreno.network.Callback callback) {
        super(callback);

        String url = NetApplication.getInstance().getAllUrlInfo().businessAdminLoginUrl+"?token="+NetApplication.getInstance().getToken()+"&equipId="
                +NetApplication.getInstance().getDeviceUuid();


        pendingTask = new NetRequest(this,url, null,MSG_GET);
        postDelayed(pendingTask,100);
    }
}
