/*
 * Turns a server JSON reply into four public fields that callers read directly after construction.
 */
package cn.talreno.esign.tsignlivenesssdk.bean;

import cn.talreno.esign.tsignlivenesssdk.constants.SdkConstants;
import cn.talreno.network.util.common.JsonUtils;

import org.json.JSONObject;

public class ApiResponseBean {
    public Boolean errShow;
    public String msg;
    public int errCode;
    public Boolean success;

    public ApiResponseBean(JSONObject jsonObject) {
        // Fallbacks passed are true, empty string, -1 and false. If a getter throws, the fields
        // after it stay unset, so a Boolean field can be null and errCode can be 0.
        try {
            this.errShow = JsonUtils.getBoolean(jsonObject, "errShow", true);
            this.msg = JsonUtils.getString(jsonObject, SdkConstants.MSG_KEY, "");
            this.errCode = JsonUtils.getInt(jsonObject, SdkConstants.ERR_CODE_KEY, -1);
            this.success = JsonUtils.getBoolean(jsonObject, "success", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
