/*
 * Gives each way of making a seal (template, photo or hand-drawn) an int code from 1 to 3.
 */
package cn.talreno.network.enums;

public enum EnumSealWay {
    // 模板印章, 拍照印章, 手绘印章
    Template(1),
    TakePhoto(2),
    Hand(3);

    private int code;

    EnumSealWay(int code) {
        this.code = code;
    }

    public int value() {
        return code;
    }
}
