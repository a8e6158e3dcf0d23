/*
 * Maps bill kinds to integer codes: Standard is 1, Recharge is 2 and Trial is 4, with value()
 * returning the code.
 */
package cn.talreno.network.enums.Bill;

public enum EnumBillType {
    Standard(1),
    Recharge(2),
    Trial(4);
    private int code;

    private EnumBillType(int code) {
        this.code = code;
    }

    /**
     * The switch has no default branch, so any code other than 1, 2 or 4 keeps the starting value;
     * 3 gives Standard.
     */
    public static EnumBillType parseToEnum(int code) {
        EnumBillType ebt = EnumBillType.Standard;
        switch (code) {
            case 1:
                ebt = Standard;
                break;
            case 2:
                ebt = Recharge;
                break;
            case 4:
                ebt = Trial;
                break;
        }
        return ebt;
    }

    public int value() {
        return this.code;
    }
}
