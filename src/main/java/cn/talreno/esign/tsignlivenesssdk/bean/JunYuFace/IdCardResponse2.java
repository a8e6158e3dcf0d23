package cn.talreno.esign.tsignlivenesssdk.bean.JunYuFace;

import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.network.util.HttpClientFactory.JSONUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class IdCardResponse2 extends ApiResponseBean {
    public String timePhoto;
    public IdCardInfo idCard;

    /**
     * Expects the object to carry a string under "data"; the result of that lookup is used without
     * a null check.
     */
    public IdCardResponse2(JSONObject object) {
        super(object);
        // Created before parsing, so idCard is non-null even when parsing fails.
        idCard = new IdCardInfo();
        // "data" holds an escaped JSON string
        String resultString=JSONUtils.getString(object,"data",null);
        // Strips every backslash, including any that belong inside field values.
        resultString=resultString.replace("\\","");
        // On a parse failure the exception is only printed: idCard keeps null fields and timePhoto
        // stays null.
        try {
            JSONObject resulrDataJson = new JSONObject(resultString);
            timePhoto = JSONUtils.getString(object, "time_photo", "");
            idCard.name = JSONUtils.getString(resulrDataJson, "name", "");
            idCard.sex = JSONUtils.getString(resulrDataJson, "sex", "");
            idCard.birthday = JSONUtils.getString(resulrDataJson, "birthday", "");
            idCard.certId = JSONUtils.getString(resulrDataJson, "certid", "");
            idCard.ethnic= JSONUtils.getString(resulrDataJson, "fork", "");
            idCard.address = JSONUtils.getString(resulrDataJson, "address", "");
            idCard.headPhoto = JSONUtils.getString(resulrDataJson, "head_photo", "");
            idCard.issueAuthority = JSONUtils.getString(resulrDataJson, "issue_authority", "");
            idCard.validPeriod = JSONUtils.getString(resulrDataJson, "vaild_priod", "");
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
