/*
 * Shows the result screen after a loan application or a signing step. On start it takes the mode
 * from the boolean "sign" extra, uses it for both the title text and the action query parameter,
 * and fetches display data through the HTTP presenter. The presenter reports back through the
 * HttpView callbacks, and onNext stores the parsed ApplySuccessResponse that every share action
 * later reads through buildShareParams. Tapping the submit button asks for storage permissions
 * under request code 0, and only a grant opens the share dialog with this activity as its
 * callback. Share outcomes arrive in shareListener, which closes the dialog and shows a toast.
 */
package com.norvelin.modle.index.product.loans;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.baselib.widget.imageloader.GlideUtils;
import com.norvelin.baselib.widget.permission.PermissionFail;
import com.norvelin.baselib.widget.permission.PermissionHelper;
import com.norvelin.baselib.widget.permission.PermissionSuccess;
import com.norvelin.baselib.widget.share.ShareHelper;
import com.norvelin.baselib.widget.share.core.ShareParams;
import com.norvelin.baselib.widget.share.dialog.ShareCallback;
import com.norvelin.baselib.widget.share.dialog.SimpleShareDialog;
import com.norvelin.modle.index.product.loans.bean.ApplySuccessResponse;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

/**
 * 申请提交和签章完成弹窗
 */
public class ApplySuccessActivity extends BaseActivity implements ShareCallback, HttpView {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivPicture)
    ImageView ivPicture;
    @BindView(R.id.btSubmit)
    StateButton btSubmit;

    /**
     * Created in init before the first request; every fetch, including retries from the error
     * view, goes through it.
     */
    private HttpStarter presenter;
    /**
     * Read once from the "sign" extra, defaulting to false, and decides both the title and the
     * action sent to the server.
     */
    private boolean isSign;
    /**
     * Filled by onNext and read by buildShareParams for every share target.
     */
    private ApplySuccessResponse response;
    /**
     * Held so that shareListener and onDestroy can close the dialog opened by albumSuccess.
     */
    private Dialog shareDialog;

    @Override
    public int getLayout() {
        return R.layout.activity_apply_success;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        presenter = new HttpPresenter(this);
        isSign = getIntent().getBooleanExtra("sign", false);

        initTitleBar();

        // Runs last because it needs both the presenter and isSign to be set above.
        requestPresentInfo();
    }

    private void initTitleBar() {
        titleBar.setTitle(isSign ? "签章成功" : "申请成功");
    }

    private void requestPresentInfo() {
        UrlGetRequest request = new UrlGetRequest();
        // With isSign true the path becomes loan/presentInfo?action=sign, otherwise
        // loan/presentInfo?action=apply.
        request.setUrl("loan/presentInfo?action="+ (isSign ? "sign" : "apply"));
        presenter.startHttp(this,request);
    }

    /**
     * Called by the presenter around a request to switch the base activity between its loading and
     * content states.
     */
    @Override
    public void showProg() {
        ShowLoading();
    }

    @Override
    public void dismissProg() {
        ShowContent();
    }

    @Override
    public void onNext(String resulString, String method) {
        // fastjson maps the body onto ApplySuccessResponse. A null result leaves the title and
        // picture as they were, but it still replaces any earlier response.
        response = JSONObject.parseObject(resulString, ApplySuccessResponse.class);
        if (response != null) {
            tvTitle.setText(response.getTitle());
            // Loads the image URL into ivPicture, falling back to the apply_picture_error
            // drawable.
            GlideUtils.load(ivPicture ,response.getImageUrl() ,R.drawable.apply_picture_error );
        }
    }

    @OnClick(R.id.btSubmit)
    public void onSubmitClicked() {
        requestStoragePermission();
    }

    /**
     * 申请访问存储卡权限
     */
    private void requestStoragePermission() {
        // Request code 0 links this request to albumSuccess and showPermissionDenied through their
        // annotations, and the system result reaches them through onRequestPermissionsResult
        // below.
        PermissionHelper.with(this)
                .addRequestCode(0)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request();
    }

    @PermissionSuccess(requestCode = 0)
    public void albumSuccess(){
        // Passes this activity as the ShareCallback, so each button in the dialog calls one of the
        // share methods below.
        shareDialog = SimpleShareDialog.show(this, this);
    }

    @PermissionFail(requestCode = 0)
    private void showPermissionDenied(){
        ToastUtils.showInCenter("权限被禁止，无法开启分享");
    }

    @Override
    public void shareDialogDismiss() {

    }

    @Override
    public void createPoster() {

    }

    @Override
    public void weixinShare() {
        // Each share target builds fresh params from response and reports to the same
        // shareListener.
        ShareHelper.shareWx(this, buildShareParams() ,shareListener);
    }

    @Override
    public void weixinCircleShare() {
        ShareHelper.shareWxCircle(this, buildShareParams() ,shareListener);
    }

    @Override
    public void QQShare() {
        ShareHelper.shareQq(this, buildShareParams() ,shareListener);
    }

    @Override
    public void QZoneShare() {
        ShareHelper.shareQzone(this, buildShareParams() ,shareListener);
    }

    @Override
    public void SinaShare() {
        ShareHelper.shareSina(this, buildShareParams() ,shareListener);
    }

    @Override
    public void SmsShare() {
        ShareHelper.shareSms(this, buildShareParams() ,shareListener);
    }

    @Override
    public void downLoadImage() {

    }

    @Override
    public void CopyShare() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // A lone %s returns the joined text unchanged with no separators, e.g. title "A", content
        // "B" and URL "u" become "ABu"; buildShareParams runs three times here.
        String text = String.format("%s" ,buildShareParams().getTitle() +buildShareParams().getContent() + buildShareParams().getShareUrl());
        // 将文本内容放到系统剪贴板里。
        cm.setText(text);
        ToastUtils.show("复制成功");
    }

    private ShareParams buildShareParams() {
        ShareParams params = new ShareParams();
        params.setTitle(response.getShareTitle());
        params.setContent(response.getShareContent());
        params.setShareUrl(response.getShareUrl());
        return params;
    }

    /**
     * On failure the base activity shows the message with a retry action that repeats the same
     * request.
     */
    @Override
    public void onError(ApiException e, String method) {
        ShowError(e.getDisplayMessage(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPresentInfo();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that shares which leave the app can report back to
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Lets PermissionHelper dispatch the result to the methods annotated with request code 0.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The three end states each close the share dialog before showing a toast; onStart does
     * nothing.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            shareDialog.dismiss();
            ToastUtils.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            shareDialog.dismiss();
            ToastUtils.show("分享失败"+ throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            shareDialog.dismiss();
            ToastUtils.show("分享取消");
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share API for this activity and closes any open share dialog so that it
        // does not outlive the window.
        UMShareAPI.get(this).release();

        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }

    }
}
