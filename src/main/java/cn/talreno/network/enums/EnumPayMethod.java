/*
 * Gives each payment method an int code, 0 for SignerPay and 1 for Each, with a parser from the
 * code.
 */
package cn.talreno.network.enums;

/**
 * 付费方式
 */
public enum EnumPayMethod {

    SignerPay(0),

    Each(1);

    /**
     * Any code other than 1, such as 2 or -1, returns SignerPay.
     */
    public static EnumPayMethod parseToEnum(int value) {
        EnumPayMethod _return;
        switch (value){
            case 0:
                _return = SignerPay;
                break;
            case 1:
                _return = Each;
                break;
            default:
                _return = SignerPay;
                break;
        }
        return _return;
    }

    private int code;

    EnumPayMethod(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }
}
