/*
 * A single shared instance holds at most one ProgressDialog. initDialog closes any previous dialog
 * before showing a horizontal-bar one. updateDialog sets max and progress only while a dialog is
 * open, and destory dismisses it and drops the reference.
 */
package com.norvelin.baselib.widget.progress;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one progress dialog of the app (a download): opened with a message, moved on as bytes come,
 * closed when done.
 */
public class ProgressDialogManager {

    private static final ProgressDialogManager instance = new ProgressDialogManager();

    private ProgressDialog dialog;

    public static ProgressDialogManager getInstance() {
        return instance;
    }

    public void initDialog(Activity activity, boolean cancelable, String message) {
        // Dismisses a dialog left open, so two are never shown at once.
        destory();
        dialog = new ProgressDialog(activity);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(message);
        dialog.show();
    }

    public void updateDialog(int progress, int max) {
        if (dialog != null) {
            dialog.setMax(max);
            // Max is set before progress, so the new progress is measured against the new max.
            dialog.setProgress(progress);
        }
    }

    public void destory() {
        if (dialog != null) {
            dialog.dismiss();
            // Dropping the reference turns later updates into no-ops.
            dialog = null;
        }
    }
}
