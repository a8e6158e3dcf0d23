/*
 * Calls oauthValidateTokenUrl with no parameters of its own; the reply goes to the callback
 * through BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;

public class QueryRequest extends BaseRequest {

    public QueryRequest(cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().oauthValidateTokenUrl;
        // The map stays empty but is still passed, since NetRequest takes one.
        HashMap<String, String> map = new HashMap<>();
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }


}
