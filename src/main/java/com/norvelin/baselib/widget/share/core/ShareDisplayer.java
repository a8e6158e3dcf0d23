package com.norvelin.baselib.widget.share.core;

import android.content.Context;

import com.umeng.socialize.UMShareListener;

/**
 * Description:显示分享控件的源
 */

public interface ShareDisplayer {

    /**
     * 微信分享
     *
     * @param context
     * @param shareParams
     */
    void shareWx(Context context, ShareParams shareParams, UMShareListener umShareListener);


    /**
     * 微信朋友圈分享
     *
     * @param context
     * @param shareParams
     */
    void shareWxCircle(Context context, ShareParams shareParams, UMShareListener umShareListener);


    /**
     * qq分享
     *
     * @param context
     * @param shareParams
     */
    void shareQq(Context context, ShareParams shareParams, UMShareListener umShareListener);

    /**
     * qq空间分享
     *
     * @param context
     * @param shareParams
     */
    void shareQzone(Context context, ShareParams shareParams, UMShareListener umShareListener);

    /**
     * 新浪微博分享
     *
     * @param context
     * @param shareParams
     */
    void shareSina(Context context, ShareParams shareParams, UMShareListener umShareListener);

    /**
     * 短信分享
     *
     * @param context
     * @param shareParams
     */
    void shareSms(Context context, ShareParams shareParams, UMShareListener umShareListener);
}
