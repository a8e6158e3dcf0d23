/*
 * Shows the invite code and a QR code built from the MineResponse passed in the launching intent,
 * and lets the user share the invite. init reads the MineResponse, fills the code label and title
 * bar, then starts QrCodeTask, which encodes the invite register URL off the main thread and puts
 * the bitmap into ivQr. The title-bar share icon first asks for storage permissions under request
 * code 0. On success PosterShareDialog calls back into the ShareCallback methods here, which build
 * ShareParams from the same MineResponse and report outcomes through shareListener.
 */
package com.norvelin.modle.mine.qrcode;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.task.WeakReferenceAsyncTask;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.TitleBar;
import com.norvelin.baselib.widget.permission.PermissionFail;
import com.norvelin.baselib.widget.permission.PermissionHelper;
import com.norvelin.baselib.widget.permission.PermissionSuccess;
import com.norvelin.baselib.widget.share.ShareHelper;
import com.norvelin.baselib.widget.share.core.ShareParams;
import com.norvelin.baselib.widget.share.dialog.PosterShareDialog;
import com.norvelin.baselib.widget.share.dialog.ShareCallback;
import com.norvelin.modle.main.bean.MineResponse;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class QrcodeActivity extends BaseActivity implements ShareCallback {

    @BindView(R.id.ivQr)
    ImageView ivQr;
    @BindView(R.id.tvInviteCode)
    TextView tvInviteCode;

    /**
     * Set once in init from the intent extra; populateViews, the share callbacks and QrCodeTask
     * all read it without a null check.
     */
    private MineResponse mineResponse;

    @Override
    public int getLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Must run before populateViews and the QR task, since both read mineResponse.
        readMineResponse();
        populateViews();

        new QrCodeTask(this).execute();
    }

    /**
     * Callers must put a MineResponse under the key "MineResponse"; the cast result is used
     * unchecked from here on.
     */
    private void readMineResponse() {
        //从intent中获取个人信息
        mineResponse = (MineResponse) getIntent().getSerializableExtra("MineResponse");
    }

    private void populateViews() {

        tvInviteCode.setText(String.format("我的邀请码：%s", mineResponse.getInviteCode()));

        titleBar.setTitle("我的邀请码");
        // The share icon does not open sharing directly but goes through the permission request,
        // so the dialog only appears once storage access is granted.
        titleBar.addAction(new TitleBar.IconAction(R.drawable.share_icon) {
            @Override
            public void performAction(View view) {
                requestSharePermission();
            }
        });
    }

    /**
     * Request code 0 ties this request to albumSuccess and onSharePermissionDenied, whose
     * annotations carry the same code; changing one without the others breaks that pairing.
     */
    private void requestSharePermission() {
        PermissionHelper.with(this)
            .addRequestCode(0)
            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request();
    }

    @PermissionSuccess(requestCode = 0)
    public void albumSuccess() {
        // This activity is both the context and the ShareCallback, so the dialog's choices land on
        // the callback methods below.
        PosterShareDialog.show(this, this);
    }

    @PermissionFail(requestCode = 0)
    private void onSharePermissionDenied() {
        ToastUtils.showInCenter("权限被禁止，无法开启分享");
    }

    /**
     * 调取分享dialog消失
     */
    @Override
    public void shareDialogDismiss() {

    }

    /**
     * 生成海报
     */
    @Override
    public void createPoster() {
        // Passes the poster image URL and the invite register URL as the extras "posterUrl" and
        // "shareUrl".
        Intent intent = new Intent(this, CreatePosterActivity.class);
        intent.putExtra("posterUrl", mineResponse.getInvitePosterURL());
        intent.putExtra("shareUrl", mineResponse.getInviteRegisterUrl());
        startActivity(intent);
    }

    /**
     * 微信好友
     */
    @Override
    public void weixinShare() {
        // Each share method builds fresh ShareParams, so every target sends the same title,
        // content and URL and reports to the same listener.
        ShareHelper.shareWx(QrcodeActivity.this, buildShareParams(), shareListener);
    }

    /**
     * 微信朋友圈
     */
    @Override
    public void weixinCircleShare() {
        ShareHelper.shareWxCircle(QrcodeActivity.this, buildShareParams(), shareListener);
    }

    /**
     * QQ好友
     */
    @Override
    public void QQShare() {
        ShareHelper.shareQq(QrcodeActivity.this, buildShareParams(), shareListener);
    }

    /**
     * QQ空间
     */
    @Override
    public void QZoneShare() {
        ShareHelper.shareQzone(QrcodeActivity.this, buildShareParams(), shareListener);
    }

    /**
     * 新浪微博
     */
    @Override
    public void SinaShare() {
        ShareHelper.shareSina(QrcodeActivity.this, buildShareParams(), shareListener);
    }

    /**
     * 短信
     */
    @Override
    public void SmsShare() {
        ShareHelper.shareSms(QrcodeActivity.this, buildShareParams(), shareListener);
    }

    /**
     * 保存图片
     */
    @Override
    public void downLoadImage() {

    }

    /**
     * 复制
     */
    @Override
    public void CopyShare() {
        ClipboardManager cm = (ClipboardManager) QrcodeActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
        // Title, content and URL are joined with no separator; for title "A", content "B" and URL
        // "u" the clipboard holds "ABu".
        cm.setText(String.format("%s", buildShareParams().getTitle() + buildShareParams().getContent() + buildShareParams().getShareUrl()));
        ToastUtils.show("复制成功");
    }

    /**
     * Builds a new ShareParams on each call from mineResponse; the shared link is the invite
     * register URL, the same one encoded in the QR code.
     */
    private ShareParams buildShareParams() {
        ShareParams params = new ShareParams();
        params.setTitle(mineResponse.getShareTitle());
        params.setContent(mineResponse.getShareContent());
        params.setShareUrl(mineResponse.getInviteRegisterUrl());
        return params;
    }

    /**
     * Shared by every share method; each outcome except start only shows a toast.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The error's message is appended directly after the failure text, with no separator.
            ToastUtils.show("分享失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.show("分享取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so it can receive replies from the share flows
        // it started.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding PermissionHelper never sees the user's answer to the storage
        // request.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Makes the QR bitmap in the background; being static, it holds no implicit reference to the
     * activity and receives it as target instead.
     */
    private static class QrCodeTask extends WeakReferenceAsyncTask<Void, Void, Bitmap, QrcodeActivity> {

        private QrCodeTask(QrcodeActivity target) {
            super(target);
        }

        @Override
        protected Bitmap doInBackground(QrcodeActivity target, Void... params) {
            // The launcher icon is decoded here and given to the encoder as the logo placed on the
            // code.
            Bitmap logo = BitmapFactory.decodeResource(target.getResources(), R.mipmap.ic_launcher);

            // The side length is 200 dp in pixels, so at a density of 3.0 it is 600 px; a null
            // result is treated as failure in onPostExecute.
            return QRCodeEncoder.syncEncodeQRCode(target.mineResponse.getInviteRegisterUrl(), BGAQRCodeUtil.dp2px(target, 200), Color.BLACK, logo);
        }

        @Override
        protected void onPostExecute(QrcodeActivity target, Bitmap bitmap) {

            // A null bitmap or a missing activity both end in the failure toast instead of
            // touching ivQr.
            if (bitmap == null || target == null) {
                ToastUtils.show("生成二维码失败");
            } else {
                target.ivQr.setImageBitmap(bitmap);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放内存
        UMShareAPI.get(this).release();
    }
}
