/*
 * Implements ShareDisplayer by handing each request, with its ShareParams and Umeng listener, to a
 * new platform helper built from the given context. WeChatShare serves friends and circle, QqShare
 * serves QQ and Qzone, and SinaShare and SmsShare each serve one target. The class keeps no
 * fields, so each call stands on its own and the listener is passed straight through to the
 * helper.
 */
package com.norvelin.baselib.widget.share.impl;

import android.content.Context;

import com.norvelin.baselib.widget.share.platform.QqShare;
import com.norvelin.baselib.widget.share.platform.SinaShare;
import com.norvelin.baselib.widget.share.platform.SmsShare;
import com.norvelin.baselib.widget.share.platform.WeChatShare;
import com.norvelin.baselib.widget.share.core.ShareDisplayer;
import com.norvelin.baselib.widget.share.core.ShareParams;
import com.umeng.socialize.UMShareListener;

public class ShareDispatcher implements ShareDisplayer {
    /**
     * Friends and circle each build their own WeChatShare; no helper is reused between calls.
     */
    public void shareWx(Context context, ShareParams shareParams, UMShareListener listener) {
        new WeChatShare(context).sendToWxFriends(shareParams, listener);
    }

    public void shareWxCircle(Context context, ShareParams shareParams, UMShareListener listener) {
        new WeChatShare(context).sendToWxCircle(shareParams, listener);
    }

    public void shareQq(Context context, ShareParams shareParams, UMShareListener listener) {
        new QqShare(context).sendToQq(shareParams, listener);
    }

    public void shareQzone(Context context, ShareParams shareParams, UMShareListener listener) {
        new QqShare(context).sendToQz(shareParams, listener);
    }

    public void shareSina(Context context, ShareParams shareParams, UMShareListener listener) {
        new SinaShare(context).sendToSina(shareParams, listener);
    }

    public void shareSms(Context context, ShareParams shareParams, UMShareListener listener) {
        new SmsShare(context).sendToSms(shareParams, listener);
    }
}
