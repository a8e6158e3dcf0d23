/*
 * Maps an open/closed switch to integer codes, Open to 1 and Close to 0, returned by value().
 */
package cn.talreno.network.enums.Bill;

public enum EnumState {
    Open(1),
    Close(0);

    private int code;

    private EnumState(int code) {
        this.code = code;
    }

    /**
     * Parsing maps 1 to Open and 2 to Close; every other code, including 0, gives Open.
     */
    public static EnumState parseToEnum(int code) {
        EnumState es = EnumState.Open;
        switch (code) {
            case 1:
                es = Open;
                break;
            case 2:
                es = Close;
                break;
            default:
                es = EnumState.Open;
                break;
        }
        return es;
    }

    public int value() {
        return this.code;
    }
}
