/*
 * Hashes a string with SHA-1 and returns the digest as lower-case hex, cut to 32 characters.
 */
package cn.talreno.network.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Utils {

    /**
     * 将字节数组转换为十六进制字符串
     */
    private static String toHex(byte[] byteArray) {
        final char[] hexDigits = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        final StringBuilder strBuilder = new StringBuilder();
        for (final byte b : byteArray) {
            // b >>> 4 first widens the byte with sign extension, so the mask keeps only the high
            // nibble; (byte)0xAB gives 0xA, then 0xB, writing "ab".
            strBuilder.append(hexDigits[b >>> 4 & 0x0f]);
            strBuilder.append(hexDigits[b & 0x0f]);
        }
        return strBuilder.toString();
    }

    public static String SHA1(String queryString) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        final MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 gives one byte per character, which is why the string length can serve as the
        // byte count.
        sha1.update(queryString.getBytes("iso-8859-1"), 0, queryString.length());
        String tmp = toHex(sha1.digest());
        // The 20-byte digest gives 40 hex characters, so the result always keeps only the first
        // 32.
        if (tmp != null && tmp.length() > 32) {
            tmp = tmp.substring(0, 32);
        }
        return tmp;
    }
}
