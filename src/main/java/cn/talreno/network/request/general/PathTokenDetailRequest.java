/*
 * Fetches one enterprise's path list with a GET to the enterprise endpoint, putting the enterprise
 * id in the path and the token and device id in the query.
 */
package cn.talreno.network.request.general;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

/**
 * (根据TokenId获取路径列表)
 */
public class PathTokenDetailRequest extends BaseRequest {

    public PathTokenDetailRequest(String entId, cn.talreno.network.Callback callback) {
        super(callback);

        // For entId "e1" the URL becomes the endpoint plus "/e1?token=...&equipId=...".
        String url = NetApplication.getInstance().getAllUrlInfo().businessAdminEnterpriseUrl+"/"+entId
                +"?token="+NetApplication.getInstance().getToken()+"&equipId="
                +NetApplication.getInstance().getDeviceUuid();

        pendingTask = new NetRequest(this,url, null,MSG_GET);
        postDelayed(pendingTask,100);
    }
}
