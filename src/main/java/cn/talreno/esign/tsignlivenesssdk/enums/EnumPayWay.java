/*
 * Lists payment channels; value() returns each channel's lowercase identifier, such as "alipay".
 */
package cn.talreno.esign.tsignlivenesssdk.enums;

/**
 * 支付的方式
 */
public enum EnumPayWay {
    AliPay("alipay"), TenPay("tenpay"), LlPay("llpay");

    private String value;

    private EnumPayWay(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
