/*
 * Builds a shareable poster by loading a background image from the "posterUrl" extra, encoding the
 * "shareUrl" extra as a QR code on a background thread, and drawing the code onto the background.
 * When the poster is ready it is shown and a share dialog with a save option opens. The dialog's
 * share actions compress the poster to PNG bytes and hand them to ShareHelper. One share listener
 * is used for every result: it shows a message and closes the screen. Dismissing the dialog also
 * closes the screen, and onDestroy releases the share SDK and dismisses any dialog that is still
 * open.
 */
package com.norvelin.modle.mine.qrcode;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.task.BaseAsyncTask;
import com.norvelin.baselib.util.DeviceUtils;
import com.norvelin.baselib.util.LogUtils;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.image.ImageUtils;
import com.norvelin.baselib.widget.share.ShareHelper;
import com.norvelin.baselib.widget.share.core.ShareParams;
import com.norvelin.baselib.widget.share.dialog.ShareCallback;
import com.norvelin.baselib.widget.share.dialog.ShareDialogWithSave;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;

/**
 * 生成海报界面
 */

public class CreatePosterActivity extends BaseActivity implements ShareCallback {

    @BindView(R.id.ivPoster)
    ImageView ivPoster;

    /**
     * 背景图URL
     */
    private String posterUrl;
    /**
     * 二维码内容
     */
    private String shareUrl;
    /**
     * 合成后的海报图
     */
    private Bitmap posterBitmap;
    /**
     * 分享dialog
     */
    private Dialog shareDialog;



    @Override
    public int getLayout() {
        return R.layout.activity_create_poster;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        readExtras();
        // Shows the loading state before the Glide request is made; onLoadStarted shows it again
        // on each retry.
        ShowLoading();
        loadPoster();

    }

    /**
     * 读取传入的海报地址和分享地址
     */
    private void readExtras(){

        posterUrl = getIntent().getStringExtra("posterUrl");
        // Each extra is null if the caller did not supply it.
        shareUrl = getIntent().getStringExtra("shareUrl");
    }

    /**
     * 加载海报背景图
     */
    private void loadPoster(){


        Glide.with(this).load(posterUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                ShowLoading();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {

                ShowError("图片加载失败", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry starts the whole load again, including a new QR task when it
                        // succeeds.
                        loadPoster();
                    }
                });
            }

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                ShowContent();
                // The task is a static class that receives the activity through BaseAsyncTask, so
                // the activity is passed to it explicitly.
                new QrCodeTask(CreatePosterActivity.this,resource).execute();
            }
        });
    }

    /**
     * 生成二维码异步任务
     */
    private static class QrCodeTask extends BaseAsyncTask<Void,Void,Bitmap,CreatePosterActivity>{

        /**
         * 背景图
         */
        private Bitmap posterBackground;

        public QrCodeTask(CreatePosterActivity activity,Bitmap posterBackground) {
            super(activity);
            this.posterBackground = posterBackground;

        }

        @Override
        protected Bitmap doInBackground(CreatePosterActivity activity, Void... voids) {

            //设置二维码大小为背景图1/5的长度
            LogUtils.e("------Device width", DeviceUtils.getDivceWidth()+"");

            // The QR side is one fifth of the background width, for example 1080 px wide gives 216
            // px, or 750 px when there is no background; it is drawn black with no logo.
            return QRCodeEncoder.syncEncodeQRCode(activity.shareUrl, posterBackground==null?750:posterBackground.getWidth()/5, Color.BLACK,null);

        }

        @Override
        protected void onPostExecute(CreatePosterActivity activity, Bitmap qrcodeBitmap) {


            // If encoding fails, the plain background becomes the poster, and the dialog still
            // opens.
            if (qrcodeBitmap != null){
                activity.posterBitmap = composePoster(posterBackground, qrcodeBitmap);

            }else{
                ToastUtils.show("生成二维码失败");
                activity.posterBitmap = posterBackground;
            }

            activity.ivPoster.setImageBitmap(activity.posterBitmap);

            // The dialog opens only after posterBitmap has been assigned, which is the field the
            // share and save actions read.
            activity.shareDialog = ShareDialogWithSave.show(activity, activity);
        }
    }

    /**
     * @param posterBackground 海报背景
     * @param qrcodeBitmap 二维码
     * @return 合成海报
     */
    private static Bitmap composePoster(Bitmap posterBackground, Bitmap qrcodeBitmap){

        Bitmap newBitmap = null;

        if (posterBackground != null && qrcodeBitmap != null) {

            int width = posterBackground.getWidth();
            int height = posterBackground.getHeight();
            int QRCodeWidth = qrcodeBitmap.getWidth();
            int QRCodeHeight = qrcodeBitmap.getHeight();

            LogUtils.e("------Poster width",width+":"+height);
            LogUtils.e("------Qrcode width",QRCodeWidth+":"+QRCodeHeight);

            //二维码缩放到背景宽度1/5时的比例
            float zoom = ((float)width*1.0f/5.0f)/(float)QRCodeWidth;

            
            // 创建一个指定大小的Bitmap
            newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // 创建一个Canvas
            try {

                Canvas canvas = new Canvas(newBitmap);
                //绘制原图
                canvas.drawBitmap(posterBackground, 0, 0, null);
                //绘制二维码
                canvas.drawBitmap(qrcodeBitmap, QRCodeWidth, height-QRCodeHeight*2, null);

                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            } catch (Exception e) {
                // Any failure while drawing makes the method return null.
                newBitmap = null;

            }
        }else{

            // If either bitmap is missing, the background is returned unchanged, and it may be
            // null.
            newBitmap = posterBackground;
        }

        return newBitmap;
    }

    /**
     * 关闭对话框
     */
    @Override
    public void shareDialogDismiss() {
        // Closing the share dialog closes the whole screen.
        finish();
    }

    /**
     * 生成海报
     */
    @Override
    public void createPoster() {


    }

    /**
     * 二维码友盟分享
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoadingDialog();

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {


            ToastUtils.show("分享成功");
            dismissLoadingDialog();
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.show("分享失败"+t.getMessage());
            dismissLoadingDialog();
            finish();



        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.show("分享取消");

            dismissLoadingDialog();
            finish();


        }

    };

    /**
     * 微信分享
     */
    @Override
    public void weixinShare() {

        // Each share builds fresh parameters from the current poster.
        ShareHelper.shareWx(this,buildShareParams(),shareListener);
    }

    /**
     * 微信朋友圈分享
     */
    @Override
    public void weixinCircleShare() {

        ShareHelper.shareWxCircle(this,buildShareParams(),shareListener);
    }

    /**
     * QQ分享
     */
    @Override
    public void QQShare() {

        ShareHelper.shareQq(this,buildShareParams(),shareListener);
    }

    /**
     * QQ朋友圈(QQ空间)分享
     */
    @Override
    public void QZoneShare() {

        ShareHelper.shareQzone(this,buildShareParams(),shareListener);
    }

    /**
     * 新浪微博分享
     */
    @Override
    public void SinaShare() {

        ShareHelper.shareSina(this,buildShareParams(),shareListener);
    }

    /**
     * 下载图片
     */
    @Override
    public void downLoadImage() {

        // Only success is reported; if the save fails, no message is shown.
        boolean result = ImageUtils.saveImageToSD(this, posterBitmap);

        if (result){
            ToastUtils.show("已保存到相册");
        }
    }

    /**
     * 短信分享
     */
    @Override
    public void SmsShare() {

    }

    /**
     * 复制
     */
    @Override
    public void CopyShare() {

    }

    /**
     * 分享参数
     * @return
     */
    private ShareParams buildShareParams(){
        ShareParams params = new ShareParams();

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored.
        posterBitmap.compress(Bitmap.CompressFormat.PNG,100,baos);
        params.setImageByte(baos.toByteArray());

        return params;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result so the share SDK receives the replies from platform apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        UMShareAPI.get(this).release();

        if (shareDialog != null){
            // Dismissing here keeps the dialog from outliving the activity's window.
            shareDialog.dismiss();
            shareDialog = null;
        }
    }
}
