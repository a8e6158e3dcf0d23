/*
 * Posts a seal id to sealDeleteUrl; the reply goes to the callback through BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class SealIdRequest extends BaseRequest {

    private String logTag = getClass().getSimpleName();

    public SealIdRequest(int sealId, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().sealDeleteUrl;
        Map<String, Object> map = new HashMap<>();
        // The id is sent as an Integer under the key sesealId, not under sealId.
        map.put("sesealId", sealId);
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }

}
