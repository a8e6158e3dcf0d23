/*
 * Fetches one account's details with a GET, putting the account in the path and the current token
 * and device id in the query.
 */
package cn.talreno.network.request.general;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

/**
 * (获取用户详情)
 */
public class UserDetailRequest extends BaseRequest {

    public UserDetailRequest(String account, cn.talreno.network.Callback callback) {
        super(callback);

        // For account "a1" this gives the endpoint plus "/a1?token=...&equipId=...".
        String url = NetApplication.getInstance().getAllUrlInfo().accountOtherInfoUrl+"/"+account
                + "?token=" + NetApplication.getInstance().getToken()
                + "&equipId=" + NetApplication.getInstance().getDeviceUuid();

        pendingTask = new NetRequest(this,url, null,MSG_GET);
        postDelayed(pendingTask,100);
    }
}
