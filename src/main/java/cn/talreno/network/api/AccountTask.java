/*
 * Builds an account-info URL from the configured order-info path, the session token, the device id
 * and the given account id, and schedules it as a MSG_GET request that runs 100 ms after
 * construction, with this task passed to NetRequest as its owner.
 */
package cn.talreno.network.api;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

/**
 * 账户信息 Api
 */
public class AccountTask extends BaseRequest {

    public AccountTask(String accountId, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().bsOrderInfoPath + "?token="
                + NetApplication.getInstance().getToken()
                + "&equipId=" + NetApplication.getInstance().getDeviceUuid()
                + "&accountId=" + accountId;
        pendingTask = new NetRequest(this, url, null, MSG_GET);
        postDelayed(pendingTask, 100);
    }
}
