/*
 * Maps the two account kinds to integer codes, person to 1 and org to 2; value() returns the code
 * and parseToEnum reads it back.
 */
package cn.talreno.network.enums.Bill;

public enum EnumAccountType {
    person(1),//个人
    org(2); //机构

    private int code;

    private EnumAccountType(int code) {
        this.code = code;
    }

    /**
     * Unknown codes fall back to person, so 0 or 3 both give person and the result is never null.
     */
    public static EnumAccountType parseToEnum(int code) {
        EnumAccountType eat = EnumAccountType.person;
        switch (code) {
            case 1:
                eat = person;
                break;
            case 2:
                eat = org;
                break;
            default:
                eat = EnumAccountType.person;
                break;
        }
        return eat;
    }

    public int value() {
        return this.code;
    }
}
