/*
 * Maps order states to integer codes, new1 to 0 and valid to 2, with value() returning the code.
 */
package cn.talreno.network.enums.Bill;

public enum EnumOrderState {
    new1(0), valid(2);
    private int code;

    private EnumOrderState(int code) {
        this.code = code;
    }

    /**
     * Code 2 gives valid; 0 and any unknown code, such as 1, fall back to new1, so the result is
     * never null.
     */
    public static EnumOrderState parseToEnum(int code) {
        EnumOrderState eos = EnumOrderState.new1;
        switch (code) {
            case 0:
                eos = new1;
                break;
            case 2:
                eos = valid;
                break;
            default:
                eos = EnumOrderState.new1;
                break;
        }
        return eos;
    }

    public int value() {
        return this.code;
    }
}
