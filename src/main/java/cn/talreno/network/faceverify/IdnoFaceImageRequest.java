/*
 * Asks the real-name OCR endpoint to read the ID-card face image stored under the given key,
 * posting that key as the only parameter.
 */
package cn.talreno.network.faceverify;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class IdnoFaceImageRequest extends BaseRequest {
    public static final String SERVICE_ID = "serviceId";
    public static final String NAME = "name"; //姓名
    public static final String IDNO = "idno"; //证件号

    public IdnoFaceImageRequest(String idnoFaceImgKey, cn.talreno.network.Callback callback) {
        super(callback);
        String mUrl = NetApplication.getInstance().getAllUrlInfo().techRealNameOcrUrl;
        Map<String, String> mParams = new HashMap<>();
        mParams.put("idnoFaceImgKey", idnoFaceImgKey);
        // The boolean constructor leaves the map as built here, so no token, equipId or md5 is
        // attached.
        pendingTask = new NetRequest(this, mUrl, mParams, MSG_REQUEST, true);
        postDelayed(pendingTask, 100);
    }
}
