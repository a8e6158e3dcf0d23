/*
 * Actions the share dialogs call on their caller: one per grid entry, plus a dismissal notice.
 */
package com.norvelin.baselib.widget.share.dialog;

public interface ShareCallback {
    void CopyShare();

    void QQShare();

    void QZoneShare();

    void SinaShare();

    void SmsShare();

    void createPoster();

    void downLoadImage();

    void shareDialogDismiss();

    void weixinCircleShare();

    void weixinShare();
}
