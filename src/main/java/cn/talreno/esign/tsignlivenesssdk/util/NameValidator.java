package cn.talreno.esign.tsignlivenesssdk.util;

/**
 * Checks a person's name as printed on the ID card.
 */
public class NameValidator {

    /**
     * True when the name is made of Chinese characters only.
     */
    public static boolean ChineseWordValid(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5]+");
    }
}
