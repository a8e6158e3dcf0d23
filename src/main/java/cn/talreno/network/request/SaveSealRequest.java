/*
 * Sends a Base64 seal image with a color code and an upload mode to sealCompressUrl; the reply
 * goes to the callback through BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class SaveSealRequest extends BaseRequest {

    private String logTag = getClass().getSimpleName();

    public SaveSealRequest(String sealbase64Img, int type, int uploadWay, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().sealCompressUrl;
        Map<String, Object> map = new HashMap<>();
        // The image goes under orginSeal, type under color and uploadWay under isUpload.
        map.put("orginSeal", sealbase64Img);
        map.put("color", type);
        map.put("isUpload", uploadWay);
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
