/*
 * Queries a page of documents from the document-find URL, filtered either by type or by one docId.
 * Each constructor sends startIndex and pageSize for paging and schedules a MSG_REQUEST 100 ms
 * later.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询任务列表
 */
public class DocumentListTask extends BaseRequest {
    private String tag = getClass().getSimpleName();

    public DocumentListTask(String reservedFirst, String reservedSecond, int type, int startIndex, int pageSize, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().docFindUrl;
        Map params = new HashMap();
        // The parameters are type, pageSize and startIndex. So type 2, startIndex 20 and pageSize
        // 10 ask for the third page of ten.
        params.put("type", type);
        params.put("pageSize", pageSize);
        params.put("startIndex", startIndex);
        pendingTask = new NetRequest(this, url, params, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
    /**
     * Uses the same paging keys as the other constructor, but filters by docId instead of type.
     */
    public DocumentListTask(int docId, int startIndex, int pageSize, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().docFindUrl;
        Map params = new HashMap();
        params.put("docId", docId);
        params.put("pageSize", pageSize);
        params.put("startIndex", startIndex);
        pendingTask = new NetRequest(this, url, params, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
