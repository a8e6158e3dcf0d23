/*
 * Sends a handwritten signature for image merging, giving NetRequest two maps: a body with uid
 * under main and the sign data under minor, and a parameter map with location, account,
 * certificate, token, device id and color.
 */
package cn.talreno.network.request.handsign;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.enums.EnumHandSignColor;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * (手写签名)
 */
public class HandSignRequest extends BaseRequest {

    public HandSignRequest(String uid, String sign,String location,
                           String accountId,String certId, EnumHandSignColor color,cn.talreno.network.Callback callback) {
        super(callback);

        String url = NetApplication.getInstance().getAllUrlInfo().techSealAddImageMergeUrl;

        Map paramsMap = new HashMap<>();
        paramsMap.put("location",location);
        paramsMap.put("accountId",accountId);
        paramsMap.put("certId", certId);
        paramsMap.put("token", NetApplication.getInstance().getToken());
        paramsMap.put("equipId", NetApplication.getInstance().getDeviceUuid());
        // The "" + prefix turns color.value() into a String whatever its type, so the map holds
        // text; a null color throws a NullPointerException here.
        paramsMap.put("color",""+color.value());

        Map<String,String> bodyMap = new HashMap<>();
        bodyMap.put("main", uid);
        bodyMap.put("minor", sign);

        pendingTask = new NetRequest(this,url,bodyMap,paramsMap,MSG_RETCODE_RESULT);
        postDelayed(pendingTask,100);

    }
}
