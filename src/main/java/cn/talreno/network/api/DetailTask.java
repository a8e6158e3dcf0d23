/*
 * Sends a request for one item under the account-menus path, with token and device id in the
 * query, queued as MSG_DELETE 100 ms after construction.
 */
package cn.talreno.network.api;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

public class DetailTask extends BaseRequest {

    public DetailTask(String detailId, cn.talreno.network.Callback callback) {
        super(callback);
        // detailId is a path segment, so id 7 gives <path>/7?token=...&equipId=....
        String url = NetApplication.getInstance().getAllUrlInfo().bsAccountMenusPath + "/" + detailId + "?token="
                + NetApplication.getInstance().getToken()
                + "&equipId=" + NetApplication.getInstance().getDeviceUuid();
        pendingTask = new NetRequest(this, url, null, MSG_DELETE);
        postDelayed(pendingTask, 100);
    }
}
