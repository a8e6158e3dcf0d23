/*
 * Maps the sign types to int codes 0, 1 and 2 and parses a code back into its constant.
 */
package cn.talreno.network.enums;

public enum EnumSignType {

    //签署=0,接收=1,顺序=2
    SignerSign(0),

    OnlyReceive(1),

    SequenceSign(2);

    /**
     * Codes outside 0 to 2, such as 3 or -1, return SignerSign, the same constant as code 0.
     */
    public static EnumSignType parseToEnum(int value) {
        EnumSignType _return;
        switch (value){
            case 0:
                _return = SignerSign;
                break;
            case 1:
                _return = OnlyReceive;
                break;
            case 2:
                _return = SequenceSign;
                break;
            default:
                _return = SignerSign;
                break;
        }
        return _return;
    }

    private int code;

    EnumSignType(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }
}
