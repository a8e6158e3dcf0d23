/*
 * Builds a request for the server's interface version and schedules it at once; the only parameter
 * it sends itself is the project id configured in NetApplication.
 */
package cn.talreno.network.devinit;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取服务器接口版本号
 */
public class InterfaceVersionRequest extends BaseRequest {

    public InterfaceVersionRequest(cn.talreno.network.Callback  callback) {
        super(callback);
        String mUrl = NetApplication.getInstance().getUrlGetInterfaceVersion();
        Map<String, String> mParams = new HashMap<>();
        mParams.put("projectId", NetApplication.getInstance().getProjectId());

        // The four-argument NetRequest constructor also adds a token (if absent), equipId and md5
        // to the map. This request serves as the Handler, so postDelayed runs the task on its
        // thread 100 ms later, after the constructor has returned.
        pendingTask = new NetRequest(this, mUrl, mParams, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }

}
