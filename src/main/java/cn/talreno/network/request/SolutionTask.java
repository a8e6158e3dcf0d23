/*
 * Requests solution packages from the face solution URL, queued as MSG_REQUEST 100 ms after
 * construction.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;

/**
 * 套餐 Task
 */
public class SolutionTask extends BaseRequest {
    public static final String SOLUTION="solution";
    public SolutionTask( cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().faceGetSolutionUrl;
        // The map is empty but not null, so the request carries no parameters.
        HashMap params = new HashMap();
        pendingTask = new NetRequest(this, url, params, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }


}
