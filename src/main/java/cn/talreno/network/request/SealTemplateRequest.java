/*
 * Sends seal template settings to sealAddTemplateUrl; the reply goes to the callback through
 * BaseRequest. IMG1 and SEAL_ID are key names that this constructor does not put.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class SealTemplateRequest extends BaseRequest {

    public static final String IMG1 = "img1";
    public static final String SEAL_ID = "sealId";

    public SealTemplateRequest(String accountId, String sealId, int isDefault, String typeName, String rune, int isUpload, int uploadWay, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().sealAddTemplateUrl;
        Map<String, Object> map = new HashMap<>();
        // Arguments map to keys by position, not by name: accountId to email, sealId to
        // templateName, isDefault to isSave, isUpload to color and uploadWay to isDefault.
        map.put("email", accountId);
        map.put("templateName", sealId);
        map.put("isSave", isDefault);
        map.put("typeName", typeName);
        map.put("rune", rune);
        map.put("color", isUpload);
        map.put("isDefault", uploadWay);
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
