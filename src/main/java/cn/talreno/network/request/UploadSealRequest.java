/*
 * Sends a seal file with a color and an upload mode to sealCompressUrl, the same endpoint
 * SaveSealRequest uses, but puts the data under file; the reply goes to the callback through
 * BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class UploadSealRequest extends BaseRequest {

    public UploadSealRequest(String file, int color, int isUpload, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().sealCompressUrl;
        Map<String, Object> map = new HashMap<>();
        // color and isUpload are ints, boxed to Integer in the Object map.
        map.put("file", file);
        map.put("color", color);
        map.put("isUpload", isUpload);
        pendingTask = new NetRequest(this, url, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }

}
