/*
 * Sends a price, as a double, to accountValidatePriceUrl and passes the reply to the callback
 * through BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class PriceRequest extends BaseRequest {

    public PriceRequest(double price, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().accountValidatePriceUrl;
        Map<String, Object> map = new HashMap<>();
        // Boxed as Double, so a price of 12 is stored as 12.0.
        map.put("price", price);
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        this.postDelayed(pendingTask, 100);
    }
}
