/*
 * Posts a single docId to docDeleteUrl and routes the reply to the callback through BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class DocIdRequest extends BaseRequest {

    private String logTag = getClass().getSimpleName();

    public DocIdRequest(int docId, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().docDeleteUrl;
        Map<String, Object> map = new HashMap<>();
        // docId is autoboxed to Integer, so the map value is numeric rather than a string.
        map.put("docId", docId);
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }

}
