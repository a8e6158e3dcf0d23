/*
 * Builds the position query for one account and sends it when constructed. Every value rides in
 * the URL, so the NetRequest gets no map and MSG_GET, and it goes to postDelayed with a delay of
 * 100.
 */
package cn.talreno.network.request.general;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

/**
 * 获取账号在企业中的职位 (GET; account, token and device id in the query)
 */
public class AccountPositionRequest extends BaseRequest {
    public AccountPositionRequest(String accountId, cn.talreno.network.Callback callback) {
        super(callback);
        // The token and device id are read from NetApplication when the request is constructed.
        String url = NetApplication.getInstance().getAllUrlInfo().businessAdminPositionUrl + "?accountId=" + accountId
                + "&token=" + NetApplication.getInstance().getToken()
                + "&equipId=" + NetApplication.getInstance().getDeviceUuid();
        pendingTask = new NetRequest(this, url, null, MSG_GET);
        postDelayed(pendingTask, 100);
    }
}
