/*
 * Shares a link card or an image to SHARE_MEDIA.QQ or SHARE_MEDIA.QZONE through Umeng's
 * ShareAction. Constructing it registers the app credentials with PlatformConfig. Both public
 * methods feed the same share routine, which builds an image, optionally adds a web link, and
 * starts the share on the context, which must be an Activity.
 */
package com.norvelin.baselib.widget.share.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.norvelin.baselib.AppResources;
import com.norvelin.baselib.widget.share.core.ShareParams;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class QqShare {
    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private static final String APP_KEY = "YOUR_QQ_APP_KEY";

    private Context context = null;

    public QqShare(Context context) {
        this.context = context;
        // Registration happens on every construction and goes through the static PlatformConfig,
        // so it is not tied to this instance.
        PlatformConfig.setQQZone(APP_ID, APP_KEY);
    }

    public void sendToQq(ShareParams params, UMShareListener listener) {
        share(SHARE_MEDIA.QQ, params, listener);
    }

    public void sendToQz(ShareParams params, UMShareListener listener) {
        share(SHARE_MEDIA.QZONE, params, listener);
    }

    private void share(SHARE_MEDIA platform, ShareParams params, UMShareListener listener) {
        // Null params share nothing, and the listener is never called.
        if (params != null) {
            UMImage icon = null;
            // Image precedence is URL, then byte array, then launcher icon, so icon is never null
            // when it is attached below.
            if (TextUtils.isEmpty(params.getImageUrl())) {
                if (params.getImageByte() == null) {
                    icon = new UMImage(context, AppResources.mipmap.ic_launcher);
                    icon.setThumb(new UMImage(context, AppResources.mipmap.ic_launcher));
                } else {
                    icon = new UMImage(context, params.getImageByte());
                    icon.setThumb(new UMImage(context, params.getImageByte()));
                }
            } else {
                icon = new UMImage(context, params.getImageUrl());
                icon.setThumb(new UMImage(context, params.getImageUrl()));
            }
            UMWeb web = null;
            if (!TextUtils.isEmpty(params.getShareUrl())) {
                web = new UMWeb(formatUrl(params.getShareUrl()));
                web.setTitle(params.getTitle());
                // The link thumbnail uses only the image URL; supplied image bytes are not used
                // here, and the launcher icon appears instead.
                if (TextUtils.isEmpty(params.getImageUrl())) {
                    web.setThumb(new UMImage(context, AppResources.mipmap.ic_launcher));
                } else {
                    web.setThumb(new UMImage(context, params.getImageUrl()));
                }
                web.setDescription(params.getContent());
            }
            // The cast fails with ClassCastException for a context that is not an Activity, such
            // as the application context.
            ShareAction shareAction = new ShareAction((Activity) context);
            shareAction.withMedia(icon);
            if (web != null) {
                shareAction.withMedia(web);
            }
            shareAction.setPlatform(platform);
            shareAction.setCallback(listener);
            shareAction.share();
        }
    }

    private String formatUrl(String shareUrl) {
        if (shareUrl == null || "".equals(shareUrl)) {
            shareUrl = "";
        } else {
            if (!shareUrl.contains("http")) {
                shareUrl = "http://" + shareUrl;
            }
        }
        return shareUrl;
    }
}
