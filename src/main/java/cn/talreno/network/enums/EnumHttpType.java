/*
 * Maps the protocol strings "http" and "https" to constants, and back again through value().
 */
package cn.talreno.network.enums;

public enum EnumHttpType {

    HTTP_TYPE("http"),

    HTTPS_TYPE("https");

    /**
     * Matching is exact, so "HTTPS" or any other unknown string gives HTTP_TYPE. A null value
     * throws NullPointerException.
     */
    public static EnumHttpType parseToEnum(String value) {
        EnumHttpType _return;
        switch (value) {
            case "http":
                _return = HTTP_TYPE;
                break;
            case "https":
                _return = HTTPS_TYPE;
                break;
            default:
                _return = HTTP_TYPE;
                break;
        }
        return _return;
    }

    private String protocol;

    EnumHttpType(String protocol) {
        this.protocol = protocol;
    }

    public String value() {
        return protocol;
    }
}
