/*
 * Shows a four-column grid of eight share targets in an alert from DialogManager and turns a tap
 * on a cell into one ShareCallback method, then closes the dialog. show stores the callback in a
 * static field, inflates dialog_share, fills the grid through ShareGridAdapter with items from
 * buildShareItems, and attaches PosterItemClickListener. Cell position is the only link between an
 * item and its action, so the order in buildShareItems and the switch in the listener must match
 * index for index. show returns no Dialog, so callers cannot close it themselves.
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

public class PosterShareDialog {
    /**
     * Static, so every dialog this class shows shares it: a later call to show replaces the
     * callback that an earlier, still-open dialog's listener will invoke. It must be non-null by
     * the time a cell is tapped.
     */
    private static ShareCallback callback;

    /**
     * context must be an Activity, since ShareGridAdapter casts it. The Dialog from showAlert is
     * captured by both the Cancel button and the item listener so either can close it.
     */
    public static void show(Context context, ShareCallback shareCallback) {
        callback = shareCallback;
        View shareView = LayoutInflater.from(context).inflate(AppResources.layout.dialog_share, null);
        final Dialog dialog = DialogManager.getInstance().showAlert(context, shareView);
        GridView gridView = (GridView) shareView.findViewById(AppResources.id.share_gridview);
        // With four columns the eight items fill two full rows: positions 0 to 3 on top and 4 to 7
        // below.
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
        ((TextView) shareView.findViewById(AppResources.id.tvCancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
            }
        });
        ArrayList<ShareItem> dataSourceList = buildShareItems();
        gridView.setAdapter(new ShareGridAdapter(context, dataSourceList));
        gridView.setOnItemClickListener(new PosterItemClickListener(dialog, context));
    }

    /**
     * Builds the eight items in a fixed order whose index becomes the grid position: index 0 pairs
     * with createPoster and index 7 with CopyShare in PosterItemClickListener. The loop bound and
     * the cases must change together, since an index with no case yields an item with an empty
     * name and picture id 0.
     */
    private static ArrayList<ShareItem> buildShareItems() {
        ArrayList<ShareItem> dataSourceList = new ArrayList();
        for (int i = 0; i < 8; i++) {
            String itemName = "";
            int itemPic = 0;
            ShareItem item = new ShareItem();
            switch (i) {
                case 0:
                    itemName = "生成海报";
                    itemPic = AppResources.drawable.share_poster;
                    break;
                case 1:
                    itemName = "微信好友";
                    itemPic = AppResources.drawable.share_wechat;
                    break;
                case 2:
                    itemName = "朋友圈";
                    itemPic = AppResources.drawable.share_wxcircle;
                    break;
                case 3:
                    itemName = "QQ";
                    itemPic = AppResources.drawable.share_qq;
                    break;
                case 4:
                    itemName = "QQ空间";
                    itemPic = AppResources.drawable.share_qzone;
                    break;
                case 5:
                    itemName = "新浪";
                    itemPic = AppResources.drawable.share_sina;
                    break;
                case 6:
                    itemName = "短信";
                    itemPic = AppResources.drawable.share_sms;
                    break;
                case 7:
                    itemName = "复制";
                    itemPic = AppResources.drawable.share_copy;
                    break;
            }
            item.setName(itemName);
            item.setPicId(itemPic);
            dataSourceList.add(item);
        }
        return dataSourceList;
    }

    private static class PosterItemClickListener implements AdapterView.OnItemClickListener {
        Dialog dialog;
        Context context;

        public PosterItemClickListener(Dialog dialog, Context context) {
            this.dialog = dialog;
            this.context = context;
        }

        /**
         * Maps position to a callback: 0 createPoster, 1 weixinShare, 2 weixinCircleShare, 3
         * QQShare, 4 QZoneShare, 5 SinaShare, 6 SmsShare, 7 CopyShare. For example, the first cell
         * of the second row is position 4 and calls QZoneShare.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    PosterShareDialog.callback.createPoster();
                    break;
                case 1:
                    PosterShareDialog.callback.weixinShare();
                    break;
                case 2:
                    PosterShareDialog.callback.weixinCircleShare();
                    break;
                case 3:
                    PosterShareDialog.callback.QQShare();
                    break;
                case 4:
                    PosterShareDialog.callback.QZoneShare();
                    break;
                case 5:
                    PosterShareDialog.callback.SinaShare();
                    break;
                case 6:
                    PosterShareDialog.callback.SmsShare();
                    break;
                case 7:
                    PosterShareDialog.callback.CopyShare();
                    break;
                default:
                    break;
            }
            // Runs after the switch for any position, so the dialog closes even when no case
            // matched. If the callback throws, this line is skipped and the dialog stays open.
            dialog.dismiss();
        }
    }
}
