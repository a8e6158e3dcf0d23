/*
 * Maps authentication type codes to constants: "2" is Mobile_check and UserName_Password carries
 * the empty code.
 */
package cn.talreno.network.enums;

public enum EnumAuthType {

    Mobile_check("2"),

    UserName_Password("");

    /**
     * Any string other than "2" gives UserName_Password. A null value throws NullPointerException,
     * because a String switch calls hashCode on its argument.
     */
    public static EnumAuthType parseToEnum(String value) {
        EnumAuthType _return;
        switch (value) {
            case "2":
                _return = Mobile_check;
                break;
            case "":
                _return = UserName_Password;
                break;
            default:
                _return = UserName_Password;
                break;
        }
        return _return;
    }

    private String code;

    EnumAuthType(String code) {
        this.code = code;
    }

    public String value() {
        return code;
    }
}
