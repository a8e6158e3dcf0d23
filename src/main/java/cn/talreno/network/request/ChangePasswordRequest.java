/*
 * Sends a new password, under newPwd, to accountValidatePasswordUrl and hands the reply to the
 * callback through BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordRequest extends BaseRequest {

    /**
     * Holds the simple class name, the same value as the inherited className.
     */
    private String logTag = getClass().getSimpleName();

    public ChangePasswordRequest(String newPwd, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().accountValidatePasswordUrl;
        Map<String, String> map = new HashMap<>();
        map.put("newPwd", newPwd);
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
