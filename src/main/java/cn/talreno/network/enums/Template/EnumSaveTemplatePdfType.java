/*
 * Maps template PDF save types to integer codes, VIP to 0, Standard to 1 and StandardToDraft to 2,
 * read through value().
 */
package cn.talreno.network.enums.Template;

public enum EnumSaveTemplatePdfType {
    VIP(0), Standard(1), StandardToDraft(2);
    private int code;

    private EnumSaveTemplatePdfType(int code) {
        this.code = code;
    }

    public int value() {
        return this.code;
    }
}
