/*
 * Posts a selfie image URL to the configured ID-card face URL under the key selfie_url, and
 * NetRequest adds token, equipId and md5.
 */
package cn.talreno.network.selfie;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class SelfieUploadRequest extends BaseRequest {
    /**
     * These key strings are not among the parameters this request sends.
     */
    public static final String DATA = "data";
    public static final String STATUS = "status";
    public static final String NAME = "name";
    public static final String SEX = "sex";

    public static final String NATION = "nation";
    public static final String BIRTHDAY = "birthday";
    public static final String ADDRESS = "address";
    public static final String NUMBER = "number";

    public SelfieUploadRequest(String selfieUrl, cn.talreno.network.Callback callback) {
        super(callback);
        String mUrl = NetApplication.getInstance().getAllUrlInfo().linkFaceIdCardUrl;
        Map<String, String> mParams = new HashMap<>();
        mParams.put("selfie_url", selfieUrl);
        // pendingTask is assigned before postDelayed, so the inherited field holds the same
        // Runnable that is scheduled.
        pendingTask = new NetRequest(this, mUrl, mParams, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
