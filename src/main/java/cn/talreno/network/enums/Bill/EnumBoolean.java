/*
 * Wraps the two boolean values as enum constants, and value() returns the plain boolean.
 */
package cn.talreno.network.enums.Bill;

public enum EnumBoolean {
    True(true),
    False(false);

    private boolean flag;

    private EnumBoolean(boolean f) {
        this.flag = f;
    }

    public boolean value() {
        return this.flag;
    }
}
