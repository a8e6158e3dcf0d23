/*
 * Sends a document id and an email address to docDeleteReceiverUrl; the reply goes to the callback
 * through BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.util.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class DocEmailRequest extends BaseRequest {

    private String logTag = getClass().getSimpleName();

    public DocEmailRequest(int docId, String email, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().docDeleteReceiverUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("docId", docId);
        // Only the email goes through StringUtils.replaceBlankAndBreakLine; docId is an int and is
        // put as given.
        map.put("email", StringUtils.replaceBlankAndBreakLine(email));
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
