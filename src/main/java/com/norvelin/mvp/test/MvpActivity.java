/*
 * Runs a test screen that shows a loading state for two seconds while an ad dialog opens, then
 * lets the user fetch personal info or pick a picture. Two buttons ask for camera and storage
 * permissions under request code 1 or 2, and the handler annotated with that code opens the album
 * with crop or the camera. Picture results come back in onActivityResult, which shows the file in
 * iv1 and passes its path to uploadImage. Both the personal-info request and the upload go through
 * the same presenter, which reports back through the HttpView callbacks that toggle the loading
 * dialog and fill tvMsg or iv2.
 */
package com.norvelin.mvp.test;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.api.upload.CompressListener;
import com.norvelin.api.upload.SingleImageUploadRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.photo.PhotoHelper;
import com.norvelin.baselib.widget.TitleBar;
import com.norvelin.baselib.widget.advertisingDialog.AdDialog;
import com.norvelin.baselib.widget.advertisingDialog.AnimConstants;
import com.norvelin.baselib.widget.advertisingDialog.bean.AdInfo;
import com.norvelin.baselib.widget.advertisingDialog.transformer.ZoomOutPageTransformer;
import com.norvelin.baselib.widget.imageloader.GlideUtils;
import com.norvelin.baselib.widget.permission.PermissionFail;
import com.norvelin.baselib.widget.permission.PermissionHelper;
import com.norvelin.baselib.widget.permission.PermissionSuccess;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Test screen for the HttpView callbacks, permission-gated camera and album picking (the picture
 * is uploaded), the title bar and the ad dialog.
 */
public class MvpActivity extends BaseActivity implements HttpView {

    /**
     * Bound by MvpActivity_ViewBinding both as a field and as a click target; it receives response
     * text and error details.
     */
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;

    /**
     * Created in init with this activity as its view; every network call here goes through it, so
     * it must exist before any click or picture result arrives.
     */
    private HttpStarter presenter;
    /**
     * Obtained through PhotoHelper.getInstance(); onActivityResult later reads its cameraFile and
     * uses it to resolve picked URIs.
     */
    private PhotoHelper pictureHelper;

    @Override
    public int getLayout() {
        return R.layout.activity_mvp;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initTestTitleBar();
        pictureHelper = PhotoHelper.getInstance();
        presenter = new HttpPresenter(this);



        // new Handler() is created in init on the UI thread, so the runnable swaps the loading
        // state for the content on that thread after 2000 ms.
        ShowLoading();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ShowContent();
            }
        },2000);


        // Builds a one-entry ad list; the dialog pages with a zoom-out transformer and opens with
        // the upward animation.
        List<AdInfo> list = new ArrayList<>();
        AdInfo adInfo = new AdInfo();
        adInfo.setActivityImg("https://raw.githubusercontent.com/yipianfengye/android-adDialog/master/images/testImage1.png");
        list.add(adInfo);
        AdDialog mAdDialog = new AdDialog(this,list);
        mAdDialog.setPageTransformer(new ZoomOutPageTransformer());
        mAdDialog.showAdDialog(AnimConstants.ANIM_UP);

    }

    @OnClick(R.id.tv_test)
    void onTvTestClick(View view) {
        // Request code 2 is the one the camera success and fail handlers are annotated with.
        requestPermission(2);
    }

    @OnClick(R.id.tv_test1)
    void onTvTest1Click(View view) {
        // Request code 1 is the one the album success and fail handlers are annotated with.
        requestPermission(1);
    }
    /**
     * Both codes ask for the same two permissions; only the code decides which annotated method
     * PermissionHelper calls afterwards.
     */
    private void requestPermission(int requestCode) {
        PermissionHelper.with(this)
                        .addRequestCode(requestCode)
                        .permissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .request();
    }

    @PermissionSuccess(requestCode = 2)
    public void cameraSuccess(){
        pictureHelper.takePictureByCamera(this);
    }
    @PermissionFail(requestCode = 2)
    private void onCameraPermissionFail() {
        // Reached when code 2 is refused; it only shows a centered toast and opens nothing.
        ToastUtils.showInCenter("权限被禁止，无法打开相机");
    }

    @PermissionSuccess(requestCode = 1)
    public void albumSuccess(){
        pictureHelper.takePictureByAlbumAndCrop(this);
    }
    @PermissionFail(requestCode = 1)
    private void onAlbumPermissionFail() {
        ToastUtils.showInCenter("权限被禁止，无法打开相册");
    }

    /**
     * 获取个人信息
     */
    @OnClick(R.id.tv_msg)
    void onTvMsgClick(View view) {
        // A fresh request is built on every click; its constructor turns progress display on.
        PersonalInfoRequest personalInfo = new PersonalInfoRequest();
        presenter.startHttp(this, personalInfo);
    }

    /**
     * 获取数据前调用，显示弹框
     */
    @Override
    public void showProg() {
        showLoadingDialog();
    }


    /**
     * 获取数据结束
     */
    @Override
    public void dismissProg() {
        dismissLoadingDialog();
    }

    /**
     * 获取到数据
     * @param data
     */
    @Override
    public void onNext(String data, String type) {

        // Only the "upload" type, the tag every upload request carries, treats data as the
        // uploaded image, shown from its URL; every other type shows it as text.
        if ("upload".equals(type)) {
            GlideUtils.load(iv2, JSONObject.parseObject(data).getString("requestUrl"));
        } else {
            tvMsg.setText("返回数据:" + data);
        }
    }

    /**
     * 过程中有错误
     * @param e
     */
    @Override
    public void onError(ApiException e,String cmd) {
        // Writes the readable message and the numeric code into tvMsg, joined by a dash separator.
        tvMsg.setText("错误信息:" + e.getDisplayMessage()+"------"+e.getCode());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only codes 3, 4 and 5 are handled, and resultCode is never checked, so each branch
        // relies on its own guard.
        super.onActivityResult(requestCode, resultCode, data);
        // 拍照后裁剪
        if (requestCode == 3) {
            // The crop step starts only if the helper's camera file exists as a regular file;
            // otherwise this branch does nothing.
            String cameraPath = pictureHelper.cameraFile.getAbsolutePath();
            Log.e("camera--", cameraPath);
            File cameraFile = new File(cameraPath);
            if (cameraFile.isFile()) {
                pictureHelper.takePictureByCrop(this);
            }
        // 相册选图
        } else if (requestCode == 4) {
            // A null Intent means no picked item came back, so no preview or upload happens.
            if (data != null) {
                String albumPath = pictureHelper.getPathByUri(this, data.getData());
                Log.e("album--", albumPath);

                // Previews the resolved file in iv1 before the upload starts, so the local image
                // shows even if the upload fails.
                iv1.setImageURI(Uri.fromFile(new File(albumPath)));
                uploadImage(albumPath);
            }
        // 裁剪完
        } else if (requestCode == 5) {
            if (data != null) {
                // Same flow as the album branch: resolve the path from the returned URI, preview
                // it in iv1, then upload it.
                String cropPath = pictureHelper.getPathByUri(this, data.getData());
                Log.e("crop--", cropPath);

                iv1.setImageURI(Uri.fromFile(new File(cropPath)));
                uploadImage(cropPath);
            }
        }
    }

    /**
     * 上传图片: the picked picture, compressed, goes to file/upload; onNext shows the answer in iv2.
     */
    private void uploadImage(String path) {
        // Declared final because the anonymous listener below captures it and passes it to the
        // presenter in goHttp.
        final SingleImageUploadRequest request = new SingleImageUploadRequest(this);
        // compressStart shows the loading dialog and compressError hides it again; only goHttp
        // sends the request.
        request.setCompressFile(new File(path), new CompressListener() {
            @Override
            public void compressStart() {
                showLoadingDialog();
            }

            @Override
            public void compressError() {
                dismissLoadingDialog();
            }

            @Override
            public void goHttp() {
                presenter.startHttp(MvpActivity.this, request);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the grant results to PermissionHelper so it can call the method annotated with the
        // matching request code.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void initTestTitleBar() {
        titleBar.setLeftImageResource(R.drawable.arrow_back);
        titleBar.setLeftText("返回");
        titleBar.setLeftTextColor(Color.WHITE);
        // Tapping the left side of the title bar closes this activity.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        titleBar.setTitle("测试页面\n副标题");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        //title下方的分割线颜色
        titleBar.setDividerColor(Color.GRAY);

        titleBar.setActionTextColor(Color.WHITE);
        // Actions are added in order, an icon then a text action; each one only shows a short
        // toast.
        titleBar.addAction(new TitleBar.IconAction(R.drawable.mvp_collect) {
            @Override
            public void performAction(View view) {
                Toast.makeText(MvpActivity.this, "点击了收藏", Toast.LENGTH_SHORT).show();
            }
        });
        titleBar.addAction(new TitleBar.TextAction("发布") {
            @Override
            public void performAction(View view) {
                Toast.makeText(MvpActivity.this, "点击了发布", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
