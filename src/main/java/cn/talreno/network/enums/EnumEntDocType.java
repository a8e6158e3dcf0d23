/*
 * Names three enterprise document lists by a string code: awaiting my signature, awaiting others,
 * and signed. Each carries a status label and an action label, and a parser turns the code back
 * into a constant.
 */
package cn.talreno.network.enums;

public enum EnumEntDocType {

    iSign("iSign","待我签署","需要我签字"),

    otherSign("otherSign","待他人签署","需要他人签字"),

    signed("signed","已完成签署","已完成签署");

    /**
     * Matching is exact and case-sensitive, so "ISIGN" or any other unknown string gives iSign. A
     * null value throws NullPointerException.
     */
    public static EnumEntDocType parseToEnum(String value) {
        EnumEntDocType _return;
        switch (value){
            case "iSign":
                _return = EnumEntDocType.iSign;
                break;
            case "otherSign":
                _return = EnumEntDocType.otherSign;
                break;
            case "signed":
                _return = EnumEntDocType.signed;
                break;
            default:
                _return = EnumEntDocType.iSign;
                break;
        }
        return _return;
    }

// 成员变量
    private String code;
    private String signText;
    private String actionText;
// 构造方法
    EnumEntDocType(String code,String signText,String actionText) {
        this.code = code;
        this.signText = signText;
        this.actionText = actionText;
    }
// 普通方法
    public String value() {
        return code;
    }
    public String getText() {
        return signText;
    }
    /**
     * For signed, the action label is the same text as the status label.
     */
    public String getActionText() {
        return actionText;
    }


}
