/*
 * Sends the title, content and share URL as one SMS text through Umeng's ShareAction, and does
 * nothing when params is null.
 */
package com.norvelin.baselib.widget.share.platform;

import android.app.Activity;
import android.content.Context;

import com.norvelin.baselib.widget.share.core.ShareParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SmsShare {
    private Context context = null;

    public SmsShare(Context context) {
        this.context = context;
    }

    public void sendToSms(ShareParams params, UMShareListener listener) {
        if (params != null) {
            // The context must be an Activity; the URL is appended as given, without the http
            // prefixing that the other platform helpers apply, and no separators go between the
            // parts.
            ShareAction shareAction = new ShareAction((Activity) context);
            shareAction.withText(params.getTitle() + params.getContent() + params.getShareUrl())
                    .setPlatform(SHARE_MEDIA.SMS)
                    .setCallback(listener)
                    .share();
        }
    }
}
