/*
 * Asks countersignSignPdfUrl to place a seal on a document at a page position and sends the
 * signing password. The second constructor also names the signer by email. The reply goes to the
 * callback through BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class SignDocRequest extends BaseRequest {

    public SignDocRequest(int docId, String signPwd, String sealId, int posPage, float posX, float posY, cn.talreno.network.Callback callback){
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().countersignSignPdfUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("docId", docId);
        map.put("sealId", sealId);
        // posType 0 and signType 1 are fixed in both constructors, so callers cannot change them.
        map.put("posType", 0);
        map.put("signType", 1);
        map.put("posPage", posPage);
        // Page and coordinates are put unchecked; no range is enforced here.
        map.put("posX", posX);
        map.put("posY", posY);
        map.put("signPwd", signPwd);
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }

    /**
     * Adds the signer under email; signer comes before signPwd and both are Strings, so swapping
     * them at a call site still compiles.
     */
    public SignDocRequest(int docId, String signer, String signPwd, String sealId, int posPage, float posX, float posY, cn.talreno.network.Callback callback){
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().countersignSignPdfUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("docId", docId);
        map.put("email", signer);
        map.put("sealId", sealId);
        map.put("posType", 0);
        map.put("signType", 1);
        map.put("posPage", posPage);
        map.put("posX", posX);
        map.put("posY", posY);
        map.put("signPwd", signPwd);
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
