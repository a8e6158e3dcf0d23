/*
 * Shows the shared grid dialog with five share targets and returns the Dialog to the caller. The
 * callback is kept in a static field that the click and dismiss listeners read when their events
 * fire. A tap calls one ShareCallback method by position and leaves the dialog open. Any
 * dismissal, from Cancel or from the caller, is reported as shareDialogDismiss.
 */
package com.norvelin.baselib.widget.share.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.norvelin.baselib.AppResources;
import com.norvelin.baselib.widget.DialogManager;

import java.util.ArrayList;

public class SimpleShareDialog {
    /**
     * One slot for all dialogs of this class; the latest call to show wins for every listener
     * still attached.
     */
    private static ShareCallback callback;

    /**
     * Item taps never close this dialog, so the caller dismisses it through the returned Dialog or
     * the user presses Cancel.
     */
    public static Dialog show(Context context, ShareCallback shareCallback) {
        callback = shareCallback;
        View view = LayoutInflater.from(context).inflate(AppResources.layout.dialog_share, null);
        final Dialog dialog = DialogManager.getInstance().showAlert(context, view);
        // Touches outside the window leave the dialog open.
        dialog.setCanceledOnTouchOutside(false);
        GridView gridView = (GridView) view.findViewById(AppResources.id.share_gridview);
        // Five items in four columns put positions 0 to 3 on the first row and position 4 alone on
        // the second.
        gridView.setNumColumns(4);
        // Consumes ACTION_MOVE so the grid does not scroll.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_MOVE == event.getAction()) {
                    return true;
                }
                return false;
            }
        });
        ((TextView) view.findViewById(AppResources.id.tvCancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Reports each dismissal, whatever its cause, as shareDialogDismiss. The callback must be
        // non-null when this runs.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
                SimpleShareDialog.callback.shareDialogDismiss();
            }
        });
        ArrayList<ShareItem> dataSourceList = buildShareItems();
        gridView.setAdapter(new ShareGridAdapter(context, dataSourceList));
        gridView.setOnItemClickListener(new SimpleShareItemClickListener(dialog, context));
        return dialog;
    }

    /**
     * Five items whose indices are the grid positions that SimpleShareItemClickListener switches
     * on. Adding an entry means raising the bound, adding a case here and adding a matching case
     * in the listener.
     */
    private static ArrayList<ShareItem> buildShareItems() {
        ArrayList<ShareItem> dataSourceList = new ArrayList();
        for (int i = 0; i < 5; i++) {
            String itemName = "";
            int itemPic = 0;
            ShareItem item = new ShareItem();
            switch (i) {
                case 0:
                    itemName = "微信好友";
                    itemPic = AppResources.drawable.share_wechat;
                    break;
                case 1:
                    itemName = "朋友圈";
                    itemPic = AppResources.drawable.share_wxcircle;
                    break;
                case 2:
                    itemName = "QQ";
                    itemPic = AppResources.drawable.share_qq;
                    break;
                case 3:
                    itemName = "QQ空间";
                    itemPic = AppResources.drawable.share_qzone;
                    break;
                case 4:
                    itemName = "新浪";
                    itemPic = AppResources.drawable.share_sina;
                    break;
            }
            item.setName(itemName);
            item.setPicId(itemPic);
            dataSourceList.add(item);
        }
        return dataSourceList;
    }

    private static class SimpleShareItemClickListener implements AdapterView.OnItemClickListener {
        Dialog dialog;
        Context context;

        public SimpleShareItemClickListener(Dialog dialog, Context context) {
            this.dialog = dialog;
            this.context = context;
        }

        /**
         * Position 0 calls weixinShare, 1 weixinCircleShare, 2 QQShare, 3 QZoneShare and 4
         * SinaShare. Anything else is ignored. The dialog is not dismissed here and stays up after
         * the call.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    SimpleShareDialog.callback.weixinShare();
                    break;
                case 1:
                    SimpleShareDialog.callback.weixinCircleShare();
                    break;
                case 2:
                    SimpleShareDialog.callback.QQShare();
                    break;
                case 3:
                    SimpleShareDialog.callback.QZoneShare();
                    break;
                case 4:
                    SimpleShareDialog.callback.SinaShare();
                    break;
                default:
                    break;
            }
        }
    }
}
