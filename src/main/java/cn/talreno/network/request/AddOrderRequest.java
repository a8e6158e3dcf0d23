/*
 * Asks the server to add an order of the given type and pay type. Constructing the object is all
 * it takes: the constructor builds the NetRequest with both values and hands it to postDelayed
 * with a delay of 100.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class AddOrderRequest extends BaseRequest {

    /**
     * type and payType are sent as ints, with no range check here.
     */
    public AddOrderRequest(int type, int payType, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().ordersAddUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("payType", payType);
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
