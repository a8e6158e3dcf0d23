/*
 * Shares to SHARE_MEDIA.WEIXIN or SHARE_MEDIA.WEIXIN_CIRCLE through Umeng's ShareAction,
 * registering the app id and secret with PlatformConfig on each construction. Both public methods
 * call share, which picks an image, adds a web link card when a share URL is present, and starts
 * the share on the context, which must be an Activity. The routine matches QqShare's except for
 * how the card title is built.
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

public class WeChatShare {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_KEY = "YOUR_WECHAT_APP_SECRET";

    private static final int REQUEST_CODE = 0x21020001;
    private Context context = null;

    public WeChatShare(Context context) {
        this.context = context;
        PlatformConfig.setWeixin(APP_ID, APP_KEY);
    }

    public void sendToWxFriends(ShareParams params, UMShareListener listener) {
        share(SHARE_MEDIA.WEIXIN, params, listener);
    }

    public void sendToWxCircle(ShareParams params, UMShareListener listener) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE, params, listener);
    }

    private void share(SHARE_MEDIA platform, ShareParams params, UMShareListener listener) {
        // Null params return before any share starts, so the listener gets no callback.
        if (params == null) {
            return;
        }

        UMImage icon = null;
        // Image precedence is URL, then bytes, then launcher icon, so icon is never null when it
        // reaches withMedia.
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
            // For WEIXIN_CIRCLE the content is folded into the title, so title A and content B
            // give A,B, while WEIXIN gets A and carries B only as the description.
            if (platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                web.setTitle(params.getTitle() + "," + params.getContent());
            } else {
                web.setTitle(params.getTitle());
            }
            // Image bytes are never used for the link thumbnail; without an image URL, the
            // launcher icon is shown.
            if (TextUtils.isEmpty(params.getImageUrl())) {
                web.setThumb(new UMImage(context, AppResources.mipmap.ic_launcher));
            } else {
                web.setThumb(new UMImage(context, params.getImageUrl()));
            }
            web.setDescription(params.getContent());
        }
        ShareAction shareAction = new ShareAction((Activity) context);
        shareAction.withMedia(icon);
        if (web != null) {
            shareAction.withMedia(web);
        }
        shareAction.setPlatform(platform);
        shareAction.setCallback(listener);
        shareAction.share();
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
