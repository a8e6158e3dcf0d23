package cn.talreno.tsignlivenesssdkbase.jun_yu.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BmpUtil {

    /**
     * The bitmap as a JPEG of full quality.
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }
}
