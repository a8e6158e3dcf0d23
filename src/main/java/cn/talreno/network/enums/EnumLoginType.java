/*
 * Maps the login type codes "0", "3" and "4" to username-password, mobile check and project login,
 * and back again through value().
 */
package cn.talreno.network.enums;

public enum EnumLoginType {

    UserName_Password("0"),

    Mobile_Check("3"),

    Project("4");

    /**
     * The codes are not contiguous: "1", "2" and any other unknown string fall back to
     * UserName_Password. A null value throws NullPointerException.
     */
    public static EnumLoginType parseToEnum(String value) {
        EnumLoginType _return;
        switch (value) {
            case "0":
                _return = UserName_Password;
                break;
            case "3":
                _return = Mobile_Check;
                break;
            case "4":
                _return = Project;
                break;
            default:
                _return = UserName_Password;
                break;
        }
        return _return;
    }

    private String code;

    EnumLoginType(String code) {
        this.code = code;
    }

    public String value() {
        return code;
    }
}
