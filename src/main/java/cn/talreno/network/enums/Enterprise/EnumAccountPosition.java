/*
 * Lists account positions whose text equals the constant name, so value() returns the same string
 * that parseToEnum accepts.
 */
package cn.talreno.network.enums.Enterprise;

public enum EnumAccountPosition {
    partner_organ("partner_organ"), partner_person("partner_person"), authority("authority"), contact("contact"), chairman("chairman"), financeman("financeman");
    private String text;

    EnumAccountPosition(String text) {
        this.text = text;
    }

    /**
     * Matching is exact and case-sensitive, so "Contact" or any other unmatched text falls back to
     * partner_organ; a null text throws NullPointerException from the string switch.
     */
    public static EnumAccountPosition parseToEnum(String text) {
        EnumAccountPosition eep = EnumAccountPosition.partner_organ;
        switch (text) {
            case "partner_organ":
                eep = partner_organ;
                break;
            case "partner_person":
                eep = partner_person;
                break;
            case "authority":
                eep = authority;
                break;
            case "contact":
                eep = contact;
                break;
            case "chairman":
                eep = chairman;
                break;
            case "financeman":
                eep = financeman;
                break;
            default:
                eep = EnumAccountPosition.partner_organ;
                break;
        }
        return eep;
    }

    public String value() {
        return this.text;
    }
}
