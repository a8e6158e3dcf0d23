/*
 * Reads orders from the account-menus path. One constructor lists a page filtered by paid status,
 * and the other fetches one order by id. Both schedule MSG_GET 100 ms after construction.
 */
package cn.talreno.network.api;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

/**
 * 账单列表  和  订单详情  Task
 */
public class PayOrderTask extends BaseRequest {
    public PayOrderTask(boolean isPaid, int page, int pageSize, cn.talreno.network.Callback callback) {
        super(callback);
        // isPaid is sent as the text true or false under the key isPayed. For example, page 2 of
        // paid orders with pageSize 10 ends with &isPayed=true&page=2&pageSize=10.
        String url = NetApplication.getInstance().getAllUrlInfo().bsAccountMenusPath + "?token="
                + NetApplication.getInstance().getToken()
                + "&equipId=" + NetApplication.getInstance().getDeviceUuid()
                + "&isPayed=" + isPaid
                + "&page=" + page
                + "&pageSize=" + pageSize;
        this.pendingTask = new NetRequest(this, url, null, MSG_GET);
        this.postDelayed(pendingTask, 100);
    }

    public PayOrderTask(String orderId, cn.talreno.network.Callback callback) {
        super(callback);
        // Here the order id is a path segment, not a query parameter.
        String url = NetApplication.getInstance().getAllUrlInfo().bsAccountMenusPath + "/" + orderId + "?token="
                + NetApplication.getInstance().getToken()
                + "&equipId=" + NetApplication.getInstance().getDeviceUuid();
        pendingTask = new NetRequest(this, url, null, MSG_GET);
        postDelayed(pendingTask, 100);
    }
}
