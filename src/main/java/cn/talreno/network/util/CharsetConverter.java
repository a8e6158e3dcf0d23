/*
 * Converts between strings and bytes with one shared charset that defaults to UTF-8; the
 * one-argument overloads read that static value and delegate to the two-argument ones.
 */
package cn.talreno.network.util;

import java.io.UnsupportedEncodingException;

/**
 * 此类的作用是在String和Byte直接转化时候提供字符编码转化方式
 * 默认编码是UTF-8
 *
 */
public class CharsetConverter {
    /**
     * Static and unsynchronized, so a call to configCharEncode changes the charset for every later
     * one-argument call in the process.
     */
    private static String charset = "UTF-8";

    //可以设置自己的转化的编码
    public static void configCharEncode(String c) {
        charset = c;
    }

    //String2Byte
    public static byte[] StringToByte(String s) {
        return StringToByte(s, charset);
    }

    //Byte2String
    public static String ByteToString(byte[] b) {
        return ByteToString(b, charset);
    }

    public static byte[] StringToByte(String s, String encode) {
        byte[] b = null;
        try {
            // A null or whitespace-only string gives an empty array, so "  " encodes to zero
            // bytes, not two spaces; an unsupported encoding is printed and the method returns
            // null.
            if (s != null && !s.trim().equals("")) {
                b = s.getBytes(encode);
            } else {
                b = new byte[0];
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return b;
    }

    public static String ByteToString(byte[] b, String encode) {
        String s = null;
        try {
            s = new String(b, encode);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Every NUL character becomes a space, so bytes that decode to "ab\0c" come back as "ab
        // c".
        s = s.replaceAll("\0", " ");
        return s;
    }
}
