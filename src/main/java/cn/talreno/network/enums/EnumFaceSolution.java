/*
 * Identifies the two face-recognition providers, JunYu and YiTu, by an int code and a provider
 * name, and parses either form back into a constant.
 */
package cn.talreno.network.enums;

/**
 * yiTu和junYu
 */
public enum EnumFaceSolution {

    JunYu(0,"JUNYU"),

    YiTu(1,"YITU");

    /**
     * Any int other than 1 gives JunYu; for example, 2 gives JunYu.
     */
    public static EnumFaceSolution parseToEnum(int value) {
        EnumFaceSolution _return;
        switch (value){
            case 0:
                _return = JunYu;
                break;
            case 1:
                _return = YiTu;
                break;
            default:
                _return = JunYu;
                break;
        }
        return _return;
    }

    /**
     * Compares names without regard to case, so "yitu" gives YiTu. Any other string, null included
     * since equalsIgnoreCase(null) is false, gives YiTu. The two parsers therefore fall back to
     * different providers.
     */
    public static EnumFaceSolution parseToEnum(String value) {
        EnumFaceSolution _return;
        if (YiTu.providerName().equalsIgnoreCase(value)) {
            _return = YiTu;
        } else if (JunYu.providerName().equalsIgnoreCase(value)) {
            _return = JunYu;
        } else {
            _return = YiTu;
        }
        return _return;
    }

// 成员变量
    private int code;
    private String name;
// 构造方法
    EnumFaceSolution(int code, String name) {
        this.code = code;
        this.name = name;
    }
// 普通方法
    public int value() {
        return code;
    }
    public String providerName() {
        return name;
    }
}
