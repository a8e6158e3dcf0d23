package cn.talreno.tsignlivenesssdkbase.jun_yu.util;

import android.util.Base64;

public class Base64ImgUtil {

    /**
     * The bytes of an image (or of any data) as Base64 text, one line; null for null.
     */
    public static String GetImageStr(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
