/*
 * Builds and shows the app's dialogs: one shared non-cancelable loading dialog, a sheet anchored
 * to the bottom of the screen that holds any view, a camera/album picker built on that sheet, and
 * standard AlertDialog variants for messages, lists, single and multiple choice, plus a horizontal
 * progress dialog. Every show method creates its dialog and shows it at once. Callers get results
 * only through the listener interfaces, except from showAlert, which returns the dialog so the
 * caller can dismiss it. The loading dialog lives in a static field, so a show call must be paired
 * with dismissLoadingDialog before another loading dialog can appear.
 */
package com.norvelin.baselib.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.norvelin.baselib.AppResources;
import com.norvelin.baselib.widget.dialogconfig.DialogParams;

/**
 * 对话框管理类
 * 处理加载框、提示框、选择框等各种对话框
 */

public class DialogManager {

    /**
     * Static, so one loading dialog is held for the whole process whichever instance is used; null
     * means none is held.
     */
    private static Dialog loadingDialog;
    /**
     * volatile so that the double-checked lock in getInstance never hands out a reference to a
     * half-built object.
     */
    private static volatile DialogManager instance;

    private DialogManager() {

    }

    /**
     * The outer null check skips the lock once the instance exists; the inner check stops two
     * threads that both passed the first check from each creating one.
     */
    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public void showLoadingDialog(Activity act) {//显示全局模态加载框
        // If a loading dialog is already held, the call does nothing, so repeated calls while
        // loading still show only one dialog.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(act, AppResources.style.loading_dialog);
            loadingDialog.setContentView(AppResources.layout.dialog_loading);
            // The back key cannot close it; only dismissLoadingDialog removes it.
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {//销毁全局模态加载框
        // isShowing keeps dismiss from being called on a window that is already closed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Also dropped when its window is already gone, so the next show call makes a new one.
        loadingDialog = null;
    }

    public interface PhotoPickListener {
        void clickCamera();

        void clickAlbum();
    }

    /**
     * listener must be non-null; camera and album taps close the sheet first and then call it,
     * while cancel only closes it.
     */
    public void showTakePhotosDialog(Context context, final PhotoPickListener listener) {//显示拍照/图片选取对话框
        LayoutInflater li = LayoutInflater.from(context);
        // Inflated with no parent because showAlert sets it as the dialog's content view.
        View vi = li.inflate(AppResources.layout.dialog_take_photos, null);
        final Dialog dialog = showAlert(context, vi);
        vi.findViewById(AppResources.id.tvCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.clickCamera();
            }
        });
        vi.findViewById(AppResources.id.tvAlbum).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.clickAlbum();
            }
        });
        vi.findViewById(AppResources.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public Dialog showAlert(Context context, View alertView) {//显示通用Alert样式的对话框
        // A minimum width far beyond any screen makes the view stretch to the full width the
        // window allows.
        alertView.setMinimumWidth(10000);

        // 设置对话框的样式
        final Dialog dialog = new Dialog(context, AppResources.style.alertTheme);
        Window window = dialog.getWindow();

        // 软键盘模式与位置
        int windowSoftInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        // The keyboard starts hidden and, when opened, resizes the window instead of covering it.
        window.setSoftInputMode(windowSoftInputMode);
        // The window's own attributes are edited in place and then pushed back through
        // onWindowAttributesChanged below; x stays zero so the sheet is not shifted sideways.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -1000;

        // 显示在底部
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.setContentView(alertView);
        // A tap outside the dialog closes it; back also cancels it, since cancelable is left at
        // its default.
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        // Returned so callers can wire their own buttons to dismiss it, as showTakePhotosDialog
        // does.
        return dialog;
    }

    public interface ChoiceListener {
        void clickPositive(String value); // 返回点击项
    }

    // 消息对话框 - 带选择按钮
    public void showNotifyDialog(Context context, DialogParams params, final ChoiceListener listener) {
        // params supplies the title, message, button labels and flags; listener is called only for
        // the positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(params.getTitle());//标题
        builder.setMessage(params.getMessage());//内容
        builder.setPositiveButton(params.getPositive(), new DialogInterface.OnClickListener() {//确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This dialog carries no selected value, so an empty string is passed.
                listener.clickPositive("");
            }
        });
        // When false the dialog has only the positive button; the negative one, when shown, does
        // nothing beyond the built-in dismissal.
        if (params.isShowNegative()) {
            builder.setNegativeButton(params.getNegative(), new DialogInterface.OnClickListener() {//取消按钮
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        // When cancelable, back or an outside tap closes the dialog without calling the listener.
        builder.setCancelable(params.isCancelable());//是否可以取消
        builder.show();
    }

    public interface ConfirmListener {
        void clickPositive();

        void clickNegative();
    }

    // 消息对话框 - 带确定&取消
    public void showNotifyDialog(Context context, DialogParams params, final ConfirmListener listener) {
        // Unlike the ChoiceListener overload, the negative button is always shown and reported to
        // the listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(params.getTitle());//标题
        builder.setMessage(params.getMessage());//内容
        builder.setPositiveButton(params.getPositive(), new DialogInterface.OnClickListener() {//确定按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.clickPositive();
            }
        });
        builder.setNegativeButton(params.getNegative(), new DialogInterface.OnClickListener() {//取消按钮
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.clickNegative();
            }
        });
        builder.setCancelable(params.isCancelable());//是否可以取消
        builder.show();
    }

    // 列表对话框
    public void showListDialog(Context context, String[] items, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // listener receives the index of the tapped row; a tap on any row closes the list.
        builder.setItems(items, listener);
        builder.setCancelable(true);
        builder.show();
    }

    // 简单的单选对话框
    public void showSinpleChioceDialog(Context context, int defaultSelect, final String[] items, final ChoiceListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // defaultSelect is the index checked at the start; -1 checks none.
        builder.setSingleChoiceItems(items, defaultSelect, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped index, so a tap on the second row passes items[1].
                listener.clickPositive(items[which]); // 返回选择项
                dialog.dismiss();
            }
        });

        // Not cancelable, so picking a row is the only way to close it.
        builder.setCancelable(false);
        builder.show();
    }

    // 多选对话框
    public void showMultiChioceDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("于谦:");//标题
        builder.setIcon(AppResources.mipmap.imageload_default);//标题小图标
        String[] items = {"抽烟", "喝酒", "烫头"};
        // Starts with the second of the three boxes ticked; each tap writes its new state into the
        // same slot.
        final boolean[] checked = {false, true, false};
        builder.setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {//复选框的点击监听
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checked[which] = isChecked;
            }
        });
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    // 进度条对话框
    public void showProgressDialog(Context context, int max, int progress) {
        ProgressDialog progressDialog = new ProgressDialog(context);//创建对象
        progressDialog.setTitle("提醒");//设置title
        progressDialog.setMessage("正在加载中,请稍后...");//设置内容信息
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置进度条显示的风格
        progressDialog.setMax(max);//设置最大值
        progressDialog.setCancelable(false);//设置用户点击阴影部分后dialog并不消失
        progressDialog.show();//对话框提示显示方法
        // Set after show, so with max 100 and progress 40 the bar opens at 40 percent.
        progressDialog.setProgress(progress);
    }

}
