/*
 * Turns an ID-card reading reply into an IdCardInfo holder. The outer JSON carries the card fields
 * as a string under "data". That string is unescaped by stripping backslashes and parsed a second
 * time, and each card field is then copied out with an empty-string default. Parse errors are
 * printed and swallowed, so callers always get a non-null idCard whose fields may all be null.
 */
package cn.talreno.esign.tsignlivenesssdk.bean.JunYuFace;

import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.network.util.common.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JunYuIdCardResponse extends ApiResponseBean {
    public String timePhoto;
    public IdCardInfo idCard;

    /**
     * Expects the object to carry a string under "data"; without one idCard keeps null fields, as
     * on a parse failure.
     */
    public JunYuIdCardResponse(JSONObject object) {
        super(object);
        idCard = new IdCardInfo();
        // "data" holds an escaped JSON string
        String resultString=JsonUtils.getString(object,"data","");
        // Every backslash is removed, not only those before quotes, so a value that itself held a
        // backslash sequence loses the backslash too.
        resultString=resultString.replace("\\","");
        try {
            JSONObject resulrDataJson = new JSONObject(resultString);
            // timePhoto comes from the outer object but is set inside the try, so it stays null
            // when the inner parse fails.
            timePhoto = JsonUtils.getString(object, "time_photo", "");
            idCard.name = JsonUtils.getString(resulrDataJson, "name", "");
            idCard.sex = JsonUtils.getString(resulrDataJson, "sex", "");
            idCard.birthday = JsonUtils.getString(resulrDataJson, "birthday", "");
            idCard.certId = JsonUtils.getString(resulrDataJson, "certid", "");
            idCard.ethnic= JsonUtils.getString(resulrDataJson, "fork", "");
            idCard.address = JsonUtils.getString(resulrDataJson, "address", "");
            idCard.headPhoto = JsonUtils.getString(resulrDataJson, "head_photo", "");
            idCard.issueAuthority = JsonUtils.getString(resulrDataJson, "issue_authority", "");
            idCard.validPeriod = JsonUtils.getString(resulrDataJson, "vaild_priod", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public class IdCardInfo{
        public String name;
        public String sex;
        public String birthday;
        public String certId;
        public String ethnic;
        public String address;
        public String headPhoto;
        public String issueAuthority;
        public String validPeriod;
    }

}
