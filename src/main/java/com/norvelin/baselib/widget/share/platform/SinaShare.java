/*
 * Shares text and an optional image to SHARE_MEDIA.SINA through Umeng's ShareAction, registering
 * the app key, secret and redirect URL with PlatformConfig on each construction; the context must
 * be an Activity.
 */
package com.norvelin.baselib.widget.share.platform;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.norvelin.baselib.widget.share.core.ShareParams;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class SinaShare {
    private Context context = null;

    public SinaShare(Context context) {
        this.context = context;
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com");
    }

    public void sendToSina(ShareParams params, UMShareListener listener) {
        if (params != null) {
            UMImage icon = null;
            // The image comes from the URL, or else from the bytes; unlike the QQ and WeChat
            // helpers there is no launcher-icon fallback, so when neither is given the share
            // carries no image.
            if (!TextUtils.isEmpty(params.getImageUrl())) {
                icon = new UMImage(context, params.getImageUrl());
                icon.setThumb(new UMImage(context, params.getImageUrl()));
            } else if (params.getImageByte() != null) {
                icon = new UMImage(context, params.getImageByte());
                icon.setThumb(new UMImage(context, params.getImageByte()));
            }
            ShareAction shareAction = new ShareAction((Activity) context);
            if (icon != null) {
                shareAction.withMedia(icon);
            }
            if (!TextUtils.isEmpty(params.getTitle())) {
                // Text is sent only when a title exists, made of the title, content and normalized
                // URL joined without separators; an empty or null URL adds nothing because
                // formatUrl returns an empty string.
                shareAction.withText(params.getTitle() + params.getContent() + formatUrl(params.getShareUrl()));
            }
            shareAction.setPlatform(SHARE_MEDIA.SINA);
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
