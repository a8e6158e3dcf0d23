package cn.talreno.esign.tsignlivenesssdk.util;

import cn.talreno.network.util.common.StringUtils;

/**
 * Checks an ID number (15 or 18 digits, birth date, check digit, by IdCardUtil) and says what is
 * wrong with it.
 */
public class IdCardValidator {

    /**
     * @return "" for a valid number, else the message to show
     */
    public String IsValidate(String idNo) {
        if (StringUtils.isEmpty(idNo)) {
            return "身份证号不能为空";
        }
        if (idNo.length() != 15 && idNo.length() != 18) {
            return "身份证号码应为15位或18位";
        }
        if (!IdCardUtil.checkIDCard(idNo)) {
            return "身份证号码无效，请核对";
        }
        return "";
    }
}
