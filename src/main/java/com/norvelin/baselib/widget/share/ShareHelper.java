/*
 * Static entry points that each pass a context, share parameters and a Umeng listener, unchanged,
 * to the matching method of one ShareDisplayer. Every method first calls initDisplayer to fill the
 * shared field and then delegates to it.
 */
package com.norvelin.baselib.widget.share;

import android.content.Context;

import com.norvelin.baselib.widget.share.impl.ShareDispatcher;
import com.norvelin.baselib.widget.share.core.ShareDisplayer;
import com.norvelin.baselib.widget.share.core.ShareDisplayerRegistry;
import com.norvelin.baselib.widget.share.core.ShareParams;
import com.umeng.socialize.UMShareListener;

public class ShareHelper {
    /**
     * Shared by all calls and reassigned at the start of every share call, rather than kept from
     * the first one.
     */
    private static ShareDisplayer displayer;

    public static void shareWx(Context context, ShareParams data, UMShareListener listener) {
        initDisplayer();
        displayer.shareWx(context, data, listener);
    }

    public static void shareWxCircle(Context context, ShareParams data, UMShareListener listener) {
        initDisplayer();
        displayer.shareWxCircle(context, data, listener);
    }

    public static void shareQq(Context context, ShareParams data, UMShareListener listener) {
        initDisplayer();
        displayer.shareQq(context, data, listener);
    }

    public static void shareQzone(Context context, ShareParams data, UMShareListener listener) {
        initDisplayer();
        displayer.shareQzone(context, data, listener);
    }

    public static void shareSina(Context context, ShareParams data, UMShareListener listener) {
        initDisplayer();
        displayer.shareSina(context, data, listener);
    }

    public static void shareSms(Context context, ShareParams data, UMShareListener listener) {
        initDisplayer();
        displayer.shareSms(context, data, listener);
    }

    private static void initDisplayer() {
        // The registry is asked for the displayer registered under ShareDispatcher; if that
        // throws, the stack trace is printed and a new ShareDispatcher is used instead, so a
        // lookup exception does not reach the caller.
        try {
            displayer = ShareDisplayerRegistry.getShareDisplayer(ShareDispatcher.class);
        } catch (Exception e) {
            e.printStackTrace();
            displayer = new ShareDispatcher();
        }
    }
}
