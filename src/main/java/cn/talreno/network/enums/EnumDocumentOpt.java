/*
 * Lists the operations that can be applied to a document, each with an int code from 0 to 9 and a
 * Chinese label, and converts a code back to its constant.
 */
package cn.talreno.network.enums;

public enum EnumDocumentOpt {
    /**
     * 未操作
     */
    Invalid(0, "未操作"),
    /**
     * 发起签署
     */
    Start(1, "发起签署"),
    /**
     * 签署
     */
    Sign(2, "签署"),
    /**
     * 催签
     */
    Remind(3, "催签"),
    /**
     * 重新签署
     */
    Restart(4, "重新签署"),
    /**
     * 退回
     */
    SendBack(5, "退回"),
    /**
     * 关闭
     */
    Close(6, "关闭"),
    /**
     * 删除
     */
    Delete(7, "删除"),
    /**
     * 发签署临时状态
     */
    StartTemp(8, "发签署临时状态"),
    /**
     * 重新签署临时状态
     */
    RestartTemp(9, "重新签署临时状态");

    /**
     * Codes 0 to 9 map one-to-one to the constants in declaration order. Any other value, such as
     * 10 or -1, gives Invalid, so Invalid also stands for an unknown code. A new constant needs a
     * case here as well, or its code will parse as Invalid.
     */
    public static EnumDocumentOpt parseToEnum(int value) {
        EnumDocumentOpt _return;
        switch (value){
            case 0:
                _return = EnumDocumentOpt.Invalid;
                break;
            case 1:
                _return = EnumDocumentOpt.Start;
                break;
            case 2:
                _return = EnumDocumentOpt.Sign;
                break;
            case 3:
                _return = EnumDocumentOpt.Remind;
                break;
            case 4:
                _return = EnumDocumentOpt.Restart;
                break;
            case 5:
                _return = EnumDocumentOpt.SendBack;
                break;
            case 6:
                _return = EnumDocumentOpt.Close;
                break;
            case 7:
                _return = EnumDocumentOpt.Delete;
                break;
            case 8:
                _return = EnumDocumentOpt.StartTemp;
                break;
            case 9:
                _return = EnumDocumentOpt.RestartTemp;
                break;
            default:
                _return = EnumDocumentOpt.Invalid;
                break;
        }
        return _return;
    }

    private int code;
    private String description;

    EnumDocumentOpt(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * parseToEnum reverses this value, so parseToEnum(x.value()) returns x for every constant.
     */
    public int value() {
        return code;
    }

    /**
     * Returns the Chinese label passed to the constructor, for example "催签" for Remind.
     */
    public String text() {
        return description;
    }
}
