/*
 * Maps user kinds to the upper-case codes "PERSON" and "ORGAN", used by both value() and
 * parseToEnum.
 */
package cn.talreno.network.enums.Enterprise;

public enum EnumEnterPriseUserType {

    Person("PERSON"),
    Organ("ORGAN");
    private String code;

    private EnumEnterPriseUserType(String code) {
        this.code = code;
    }

    /**
     * Matching is case-sensitive, so "person" or any other unknown code gives Organ, and a null
     * code throws NullPointerException from the string switch.
     */
    public static EnumEnterPriseUserType parseToEnum(String code) {
        EnumEnterPriseUserType eeput = EnumEnterPriseUserType.Organ;
        switch (code) {
            case "PERSON":
                eeput = Person;
                break;
            case "ORGAN":
                eeput = Organ;
                break;
            default:
                eeput = EnumEnterPriseUserType.Organ;
                break;
        }
        return eeput;
    }

    public String value() {
        return this.code;
    }
}
