/*
 * Submits feedback, made of content, files, contract and version strings, to feedbackAddUrl; the
 * reply goes to the callback through BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class ContractRequest extends BaseRequest {

    public ContractRequest(String content, String files, String contract, String version, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().feedbackAddUrl;
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("files", files);
        map.put("contract", contract);
        map.put("version", version);
        // HashMap accepts null values, so a null argument is stored as a null entry rather than
        // rejected here.
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);

    }
}
