package cn.talreno.esign.tsignlivenesssdk.enums;

/**
 * android universal image loader 路径的枚举表示
 */
public enum EnumUIL {

    drawable("drawable://"),
    http("http://"),
    assets("assets://"),
    file("file://");

    private String prefix;

    private EnumUIL(String prefix) {
        this.prefix = prefix;
    }

    public String value() {
        return prefix;
    }
}
