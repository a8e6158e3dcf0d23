/*
 * Parses an account reply from a JSONObject into public fields, after ApiResponseBean reads the
 * common part. accountUid is read as a string, and three nested objects are each wrapped in a
 * ResultInfo, which in turn wraps its "data" object in a PhotoInfo. A null object at any level
 * leaves that level's fields at their Java defaults (null or 0) instead of throwing.
 */
package cn.talreno.esign.tsignlivenesssdk.bean.JunYuFace;

import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.network.util.common.JsonUtils;

import org.json.JSONObject;

public class AccountResponse extends ApiResponseBean {
    public String accountUid;
    public ResultInfo responseL1;
    public ResultInfo accountResponse;
    public ResultInfo secondAccountResponse;

    public AccountResponse(JSONObject object) {
        super(object);
        // With a null object only the super call runs, so accountUid and all three ResultInfo
        // fields stay null.
        if (object != null) {
            accountUid = JsonUtils.getString(object, "accountUid", "");
            responseL1 = new ResultInfo(JsonUtils.getJSONObject(object, "response_l1", null));
            accountResponse = new ResultInfo(JsonUtils.getJSONObject(object, "accountUid", null));
            secondAccountResponse = new ResultInfo(JsonUtils.getJSONObject(object, "accountUid", null));
        }
    }

    public class ResultInfo {
        public int code;
        public String info;
        public String operationTime;
        public PhotoInfo data;

        public ResultInfo(JSONObject object) {
            if (object != null) {
                code = JsonUtils.getInt(object, "code", 0);
                info = JsonUtils.getString(object, "info ", "");
                operationTime = JsonUtils.getString(object, "operation_time", "");
                // A ResultInfo built from a non-null object always gets a PhotoInfo, even when the
                // object has no "data" entry.
                data = new PhotoInfo(JsonUtils.getJSONObject(object, "data", null));
            }
        }
    }

    public class PhotoInfo {
        public String photo;
        public String photoSelf;
        public String photoCapture;
        public int[] pixels;

        public PhotoInfo(JSONObject object) {
            if (object != null) {
                photo = JsonUtils.getString(object, "photo", "");
                photoSelf = JsonUtils.getString(object, "photo_self", "");
                photoCapture = JsonUtils.getString(object, "photo_capture", "");
            }
        }
    }
}
