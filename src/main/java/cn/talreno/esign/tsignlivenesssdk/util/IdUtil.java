package cn.talreno.esign.tsignlivenesssdk.util;

import android.widget.ImageView;

import java.util.UUID;

public class IdUtil {

    /**
     * A new random id of 32 hex digits, used as the OSS object key of an upload.
     */
    public static String createUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Lets go of the image a view shows, so it can be collected with the screen. The bitmap itself
     * is not recycled: a layout's image is shared through the resource cache. Null is ignored.
     */
    public static void recycleImageView(ImageView imageView) {
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
