/*
 * Compares a face photo with identity-card images by sending the name, id number and two photos as
 * a string map to the face compare endpoint in MSG_REQUEST mode.
 */
package cn.talreno.network.request.identity;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * (人脸与已授权海量身份证图像对比)
 */
public class FacePhotoCompareRequest extends BaseRequest {

    /**
     * These are constants for callers reading the reply; the constructor itself uses neither.
     */
    public static final String SAME_FLAG = "same";
    public static final String TIME_SELF_KEY = "time_self";

    public FacePhotoCompareRequest(String strName, String strId,String strPhoto1,
                                   String strPhoto2, cn.talreno.network.Callback callback) {
        super(callback);

        String url = NetApplication.getInstance().getAllUrlInfo().faceJunYuCompareUrl;

        // The keys are fixed as strName, strId, strPhoto1 and strPhoto2, and null arguments are
        // stored as null values.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("strName", strName);
        bodyMap.put("strId", strId);
        bodyMap.put("strPhoto1", strPhoto1);
        bodyMap.put("strPhoto2", strPhoto2);

        pendingTask = new NetRequest(this, url, bodyMap, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
