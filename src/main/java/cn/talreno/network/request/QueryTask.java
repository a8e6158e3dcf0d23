/*
 * Sends a task id and query text as request parameters to the unread-count URL, with this task
 * passed to NetRequest as its owner.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;

public class QueryTask extends BaseRequest {
    private String tag = getClass().getSimpleName();
    /**
     * Posts taskId and query with request type 102, 100 ms after construction.
     */
    public QueryTask(String taskId, String query, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().docUnreadCountUrl;
        // A null taskId or query is stored as is, because HashMap accepts null values, and the
        // request is still scheduled.
        HashMap params = new HashMap();
        params.put("taskId", taskId);
        params.put("query", query);
        pendingTask = new NetRequest(this, url, params, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
