package cn.talreno.network.util.common;

/**
 * String helpers of the e-sign client and the liveness SDK.
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean isEquals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Drops spaces, tabs, carriage returns and line feeds; null stays null. */
    public static String replaceBlankAndBreakLine(String s) {
        return s == null ? null : s.replaceAll("[ \t\r\n]", "");
    }
}
