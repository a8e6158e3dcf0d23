/*
 * Read-only view of a verification request parsed from a JSON object. The constructor copies seven
 * string fields, each falling back to an empty string, and the getters return them unchanged.
 */
package cn.talreno.esign.tsignlivenesssdk.bean;

import cn.talreno.esign.tsignlivenesssdk.constants.SdkConstants;
import cn.talreno.network.util.common.JsonUtils;

import org.json.JSONObject;

public class VerifyRequestBean {

    String serviceId;
    String evidenceId;
    String name;
    String idNo;
    String frontIdCard;
    String backIdCard;
    String validity;

    /**
     * There is no catch here, unlike ApiResponseBean, so any exception thrown by a JsonUtils
     * getter reaches the caller.
     */
    public VerifyRequestBean(JSONObject jsonObject) {
        this.serviceId = JsonUtils.getString(jsonObject, SdkConstants.SERVICE_ID_KEY, "");
        this.evidenceId = JsonUtils.getString(jsonObject, SdkConstants.EVIDENCE_ID_KEY, "");
        this.name = JsonUtils.getString(jsonObject, SdkConstants.NAME_KEY, "");
        this.idNo = JsonUtils.getString(jsonObject, SdkConstants.ID_NO_KEY, "");
        // The front image path comes from the "filePath" key and the back one from
        // "backIdCardPath", not from keys named after these fields.
        this.frontIdCard = JsonUtils.getString(jsonObject, SdkConstants.FILE_PATH_KEY, "");
        this.backIdCard = JsonUtils.getString(jsonObject, SdkConstants.BACK_ID_CARD_PATH_KEY, "");
        this.validity = JsonUtils.getString(jsonObject, SdkConstants.VALIDITY_KEY, "");
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getEvidenceId() {
        return evidenceId;
    }

    public String getName() {
        return name;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getFrontIdCard() {
        return frontIdCard;
    }

    public String getBackIdCard() {
        return backIdCard;
    }

    public String getValidity() {
        return validity;
    }
}
