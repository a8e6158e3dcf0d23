/*
 * Adds a receiver, by email, to a document at docAddReceiverUrl with a position type and a message
 * flag; the reply goes to the callback through BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.util.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class SignInviteRequest extends BaseRequest {

    private String logTag = getClass().getSimpleName();

    public SignInviteRequest(int docId, String signer, int posType, int signMode, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().docAddReceiverUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("docId", docId);
        // posType is sent as type and signMode as isSendMsg; only the email goes through
        // StringUtils.replaceBlankAndBreakLine.
        map.put("email", StringUtils.replaceBlankAndBreakLine(signer));
        map.put("type", posType);
        map.put("isSendMsg", signMode);
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
