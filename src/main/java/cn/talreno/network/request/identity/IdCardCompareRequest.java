/*
 * Checks identity-card data by sending ten string fields to the all-compare face endpoint in
 * MSG_REQUEST mode. Among them are the name, id number, mobile, email, card photo and capture
 * times.
 */
package cn.talreno.network.request.identity;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * (身份证四要素校验)
 */
public class IdCardCompareRequest extends BaseRequest {

    /**
     * Key names callers use when reading the reply; the constructor uses none of them.
     */
    public static final String RESPONSE_KEY = "response_l1";
    public static final String CODE_KEY = "code";
    public static final String INFO_KEY = "info ";
    public static final String DATA_KEY = "data";
    public static final String OPERATION_TIME_KEY = "operation_time";
    public static final String ACCOUNT_UID_KEY = "accountUid";
    public static final String ACCOUNT_UID_ALT_KEY = "accountUid";
    public static final String ACCOUNT_UID_BACKUP_KEY = "accountUid";
    public static final String PHOTO_SELF_KEY = "photo_self";
    public static final String SIMILARITY_KEY = "Similarity";
    public static final String PHOTO_KEY = "photo";
    public static final String PHOTO_CAPTURE_KEY ="photo_capture";

    public IdCardCompareRequest(String strName, String strId, String strMobile, String strEmail, String strPhoto,
                                String strData, String devUid,String timePhoto,String timeStart,String backPhoto
                                , cn.talreno.network.Callback callback) {
        super(callback);

        String url = NetApplication.getInstance().getAllUrlInfo().faceJunYuAllCompareUrl;

        // Some parameter names differ from the body keys: strPhoto is sent as strIDPhoto,
        // timePhoto as time_photo, timeStart as time_start and backPhoto as back_photo.
        Map<String,String> bodyMap = new HashMap<>();
        bodyMap.put("strName",strName);
        bodyMap.put("strId",strId);
        bodyMap.put("strMobile",strMobile);
        bodyMap.put("strEmail",strEmail);
        bodyMap.put("strIDPhoto",strPhoto);
        bodyMap.put("strData",strData);
        bodyMap.put("devUid",devUid);
        bodyMap.put("time_photo",timePhoto);
        bodyMap.put("time_start",timeStart);
        bodyMap.put("back_photo",backPhoto);

        // The body goes as a plain string map, in the same MSG_REQUEST mode that
        // FacePhotoCompareRequest uses.
        pendingTask = new NetRequest(this, url, bodyMap, MSG_REQUEST);
        postDelayed(pendingTask,100);
    }
}
