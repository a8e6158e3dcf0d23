/*
 * Registers a seal image url with sealAddUrl, together with its default flag and type. The two
 * constructors differ only in the last body field, which is sealWay in one and email in the other.
 * The reply goes to the callback through BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class SetDefaultSealRequest extends BaseRequest {

    private String logTag = getClass().getSimpleName();

    /**
     * url is a body field; the endpoint is sealAddUrl. uploadWay is sent as "sealWay".
     */
    public SetDefaultSealRequest(String url, int defaultSign, int sealType, int uploadWay, cn.talreno.network.Callback callback) {
        super(callback);
        String apiUrl = NetApplication.getInstance().getAllUrlInfo().sealAddUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        // defaultSign goes under isDefault and sealType under type.
        map.put("isDefault", defaultSign);
        map.put("type", sealType);
        map.put("sealWay", uploadWay);
        pendingTask = new NetRequest(this, apiUrl, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }

    /**
     * Same body as the first constructor except that email replaces sealWay; Java picks this
     * overload when the fourth argument is a String and the other when it is an int.
     */
    public SetDefaultSealRequest(String url, int defaultSign, int sealType, String email, cn.talreno.network.Callback callback) {
        super(callback);
        String apiUrl = NetApplication.getInstance().getAllUrlInfo().sealAddUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        map.put("isDefault", defaultSign);
        map.put("type", sealType);
        map.put("email", email);
        pendingTask = new NetRequest(this, apiUrl, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
