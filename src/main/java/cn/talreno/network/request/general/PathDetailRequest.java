/*
 * Fetches one path's details by id with a GET to the document endpoint.
 */
package cn.talreno.network.request.general;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

/**
 * (根据路径Id获取详情)
 */
public class PathDetailRequest extends BaseRequest {

    public PathDetailRequest(String id, cn.talreno.network.Callback callback) {
        super(callback);

        // With id "42" the URL is the endpoint plus "/42", with no token or device id query.
        String url = NetApplication.getInstance().getAllUrlInfo().businessAdminDocUrl+"/"+id;

        pendingTask = new NetRequest(this,url, null,MSG_GET);
        postDelayed(pendingTask,100);
    }
}
