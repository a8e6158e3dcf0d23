/*
 * Pairs each hand-signature colour with an int code: red 0, blue 1, black 2.
 */
package cn.talreno.network.enums;

public enum EnumHandSignColor {

    Red(0),

    Blue(1),

    Black(2);

    private int code;

    EnumHandSignColor(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }
}
