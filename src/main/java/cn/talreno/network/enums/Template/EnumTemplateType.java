/*
 * Maps template type filters to integer codes: all is -1, vip is 0 and standrad is 1.
 */
package cn.talreno.network.enums.Template;

public enum EnumTemplateType {
    all(-1), vip(0), standrad(1);
    private int code;

    private EnumTemplateType(int code) {
        this.code = code;
    }

    public int value() {
        return this.code;
    }
}
