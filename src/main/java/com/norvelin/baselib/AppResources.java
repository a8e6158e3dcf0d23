/*
 * Re-exports selected resource ids of the app's R under nested classes named like R's own
 * (drawable, mipmap, layout, id, style, styleable), so callers write
 * AppResources.layout.dialog_share where R.layout.dialog_share would stand. Each field takes its
 * value from R when its nested class is initialized.
 */
package com.norvelin.baselib;

import com.norvelin.R;

/**
 * The resources of the former baselib module, now part of the app: each name points at R.
 */
public final class AppResources {

    /**
     * The share icons and the image-loading placeholders; imageload_default here is a drawable and
     * differs from the mipmap of the same name.
     */
    public static final class drawable {
        public static final int imageload_default = R.drawable.imageload_default;
        public static final int imageload_default_full = R.drawable.imageload_default_full;
        public static final int share_poster = R.drawable.share_poster;
        public static final int share_wechat = R.drawable.share_wechat;
        public static final int share_wxcircle = R.drawable.share_wxcircle;
        public static final int share_qq = R.drawable.share_qq;
        public static final int share_qzone = R.drawable.share_qzone;
        public static final int share_sina = R.drawable.share_sina;
        public static final int share_sms = R.drawable.share_sms;
        public static final int share_copy = R.drawable.share_copy;
        public static final int share_down = R.drawable.share_down;
    }

    public static final class mipmap {
        public static final int ic_launcher = R.mipmap.ic_launcher;
        public static final int imageload_default = R.mipmap.imageload_default;
    }

    /**
     * Layouts of the custom toast, the loading, photo and share dialogs and one share grid item.
     */
    public static final class layout {
        public static final int toast_custom = R.layout.toast_custom;
        public static final int dialog_loading = R.layout.dialog_loading;
        public static final int dialog_take_photos = R.layout.dialog_take_photos;
        public static final int dialog_share = R.layout.dialog_share;
        public static final int item_custom_share = R.layout.item_custom_share;
    }

    public static final class id {
        public static final int toast_message = R.id.toast_message;
        public static final int tvCamera = R.id.tvCamera;
        public static final int tvAlbum = R.id.tvAlbum;
        public static final int tvCancel = R.id.tvCancel;
        public static final int share_gridview = R.id.share_gridview;
        public static final int share_iv = R.id.share_iv;
        public static final int share_tv = R.id.share_tv;
    }

    public static final class style {
        public static final int loading_dialog = R.style.loading_dialog;
        public static final int alertTheme = R.style.alertTheme;
    }

    /**
     * TabGroup is the attribute array to pass to obtainStyledAttributes, and TabGroup_checkedTab
     * is an index into the returned TypedArray, not a resource id; the array is the same object as
     * R's, not a copy.
     */
    public static final class styleable {
        public static final int[] TabGroup = R.styleable.TabGroup;
        public static final int TabGroup_checkedTab = R.styleable.TabGroup_checkedTab;
    }
}
