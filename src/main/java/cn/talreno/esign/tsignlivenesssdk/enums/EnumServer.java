/*
 * Server environment; value() gives official 0, test 1, simulation 2.
 */
package cn.talreno.esign.tsignlivenesssdk.enums;

/**
 * 服务器的使用环境
 */

public enum  EnumServer {
    official(0),
    test(1),
    simulation(2);

    private int value;

    private EnumServer(int e) {
        value = e;
    }

    public int value() {return value;}
}
