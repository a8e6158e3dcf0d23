/*
 * Asks the server to email a document. docId and the address go as request parameters to the
 * document download URL, queued as MSG_REQUEST 100 ms after construction.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 发送Doc邮件
 */
public class DocEmailTask extends BaseRequest {
    public DocEmailTask(int docId, String emailAddress, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().docDownloadUrl;
        Map params = new HashMap();
        params.put("docId", docId);
        params.put("email", emailAddress);
        pendingTask = new NetRequest(this,url, params, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
