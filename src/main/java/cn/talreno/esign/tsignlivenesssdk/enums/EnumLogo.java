/*
 * Names three logo display choices, holding codes 0, 1 and 2.
 */
package cn.talreno.esign.tsignlivenesssdk.enums;

public enum EnumLogo {
    icon(0),
    text(1),
    none(2);

    private int value;
    private EnumLogo(int e) {
        value = e;
    }
}
