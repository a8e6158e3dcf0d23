/*
 * Sends one picture of an identity card's front to the OCR endpoint as a one-entry string map. The
 * class also gives callers the key names for reading the recognized fields.
 */
package cn.talreno.network.request.identity;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class IdCardFrontRequest extends BaseRequest{

    /**
     * Key names callers use to read fields from the reply; the constructor uses none of them.
     */
    public static final String HEAD_PHOTO_KEY ="head_photo";
    public static final String DATA_KEY = "data";
    public static final String TIME_PHOTO_KEY = "time_photo";
    public static final String NAME_KEY = "name";
    public static final String SEX_KEY = "sex";
    public static final String BIRTHDAY_KEY = "birthday";
    public static final String ADDRESS_KEY = "address";
    public static final String CERT_ID_KEY = "certid";
    public static final String FORK_KEY = "fork";
    public static final String ISSUE_AUTHORITY_KEY = "issue_authority";
    public static final String VALID_PERIOD_KEY = "vaild_priod";

    public IdCardFrontRequest(String strPicture, String timePhoto, cn.talreno.network.Callback callback){
        super(callback);

        String url = NetApplication.getInstance().getAllUrlInfo().faceJunYuOcrUrl;

        Map<String,String> bodyMap = new HashMap<>();
        // The body has a single entry, front_photo, holding strPicture as given.
        bodyMap.put("front_photo",strPicture);

        // Uses the same MSG_REQUEST mode as the other identity requests in this package.
        pendingTask = new NetRequest(this,url,bodyMap,MSG_REQUEST);
        // Scheduling follows the same postDelayed delay of 100 used by every request in this
        // package.
        postDelayed(pendingTask,100);
    }

}
