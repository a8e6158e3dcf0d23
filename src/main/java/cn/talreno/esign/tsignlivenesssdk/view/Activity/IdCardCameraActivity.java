/*
 * Manual ID card photo screen. MaskSurfaceView shows the camera preview under a card-shaped mask,
 * and the shutter asks CameraHelper for a picture, whose path arrives in onCapture. Next reads the
 * file, Base64-encodes it, uploads it, then calls the presenter's ocr with the object key and
 * retargets this activity's intent to FaceStep3Activity. onOcrSuccess records the name and ID
 * number, adds the session and an OcrBean to the intent, and starts it. Upload failures and
 * recognition errors share one counter, and the third one reports an error to the auth listener
 * and closes the screen. Back reports a user cancel instead.
 */
package cn.talreno.esign.tsignlivenesssdk.view.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.talreno.esign.tsignlivenesssdk.R;
import cn.talreno.esign.tsignlivenesssdk.LivenessSdk;
import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.esign.tsignlivenesssdk.bean.OcrBean;
import cn.talreno.esign.tsignlivenesssdk.bean.style.UiStyle;
import cn.talreno.esign.tsignlivenesssdk.constants.ErrorCodes;
import cn.talreno.esign.tsignlivenesssdk.presenter.FacePresenter;
import cn.talreno.esign.tsignlivenesssdk.util.Base64Codec;
import cn.talreno.esign.tsignlivenesssdk.util.camera_idcard.CameraHelper;
import cn.talreno.esign.tsignlivenesssdk.util.camera_idcard.CaptureCallback;
import cn.talreno.esign.tsignlivenesssdk.util.camera_idcard.MaskSurfaceView;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.FaceStep3Activity;
import cn.talreno.esign.tsignlivenesssdk.view.callback.OcrCallback;
import cn.talreno.network.util.common.StringUtils;
import cn.talreno.tsignlivenesssdkbase.jun_yu.bean.CollectInfoInstance;
import cn.talreno.tsignlivenesssdkbase.jun_yu.util.BmpUtil;
import cn.talreno.tsignlivenesssdkbase.jun_yu.util.FileUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 身份证拍摄的界面，初始状态只预览；点击拍照拍摄后，进入确认状态
 * <p/>
 * 可以重拍，也可以跳入下个界面
 */
public class IdCardCameraActivity extends BaseActivity
        implements CaptureCallback,OcrCallback {


    protected MaskSurfaceView maskView;
    protected ImageView imageView;
    /**
     * Read by the next button: when it is non-null, its bytes are stored on the collector as the
     * front image.
     */
    protected Bitmap bitmap;
    /**
     * Set by onCapture even when the capture fails, so it can hold a failed path.
     */
    protected String filePath;

    protected ViewGroup titleBarLayout;
    // 0: 预览中, 1: 已拍照待确认
    protected int captureState = 0;
    private Button takePhotoButton;
    private Button resetButton;
    private Button nextButton;
    FacePresenter ocrManager;
    /**
     * Counts upload failures and recognition errors together for the life of the activity, and a
     * retake does not clear it.
     */
    private int failCount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The layout is set here, before onStart, so BaseActivity's one-time setup finds the title
        // views.
        setContentView(R.layout.tsign_activity_rect_camera);

        ocrManager = new FacePresenter(this);

        takePhotoButton = (Button) findViewById(R.id.btnTakePhoto);

        resetButton = (Button) findViewById(R.id.btn_reset);
        nextButton = (Button) findViewById(R.id.btn_next);

        if(CollectInfoInstance.getInstance()==null){
            CollectInfoInstance.getInstance(this);
        }

    }

    @Override
    protected void loadData() {
        // Relies on initViews having found the title views, so the layout must contain them.
        titleText.setText("拍摄身份证");
        titleCheckButton.setText("拍照");
        maskView = (MaskSurfaceView) findViewById(R.id.surface_view);
        imageView = (ImageView) findViewById(R.id.image_view);
        titleBarLayout = (ViewGroup) findViewById(R.id.rlTitle);

        DisplayMetrics dm = getResources().getDisplayMetrics();

        // The mask is 90% of the screen width, and its height follows the ID-1 card ratio of 54 by
        // 85.6 mm. On a 1080 px wide screen that gives a width of 972 and a height of 972 × 54 /
        // 85.6 ≈ 613.18, truncated to 613.
        maskView.setMaskSize((int) (dm.widthPixels * 0.9), (int) (dm.widthPixels * 0.9 * 54.0 / 85.6));
        applyCornerColor();
    }

    private void applyCornerColor() {
        // If the style lookup throws, the mask keeps its default corner colour.
        try {
            UiStyle style = LivenessSdk.getInstance().getCustomStyle();
            maskView.setCornerColor(style.getCameraCornerColor());
        } catch (Exception e) {
        }
    }

    @Override
    protected void bindListeners() {
        // A failure to open the camera is reported to the user as a missing permission, and the
        // screen closes.
        maskView.setOnOpenCameraListener(new MaskSurfaceView.OpenCameraListener() {
            @Override
            public void onOpenCameraError() {
                IdCardCameraActivity.this.midToast("没有权限，无法打开摄像头");
                finish();
            }
        });

        // Replaces the listener set in BaseActivity.initViews; both route to this class's
        // onBackPressed.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IdCardCameraActivity.this.onBackPressed();
            }
        });

        takePhotoButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Always returns false, so the touch is not consumed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.startAnimation(AnimationUtils.loadAnimation(IdCardCameraActivity.this, R.anim.tsign_scale_small));
                        //按下
                        break;
                    case MotionEvent.ACTION_UP:
                        Animation anim = AnimationUtils.loadAnimation(IdCardCameraActivity.this, R.anim.tsign_scale_big);
                        anim.setFillAfter(false);
                        v.startAnimation(anim);
                        // The debounce is only checked on release, so the press animation still
                        // plays for a tap that is rejected.
                        if (BaseActivity.isFastClick()) {
                            return false;
                        }
                        // The picture is taken asynchronously. The screen switches to the confirm
                        // state at once, and onCapture reverts that if the capture fails.
                        CameraHelper.getInstance().takePicture(IdCardCameraActivity.this);
                        titleCheckButton.setText("确定");
                        captureState = 1;
                        updateButtonVisibility();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        //重试
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCapture();
                updateButtonVisibility();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the same static clock as the shutter, so a next tap within a second of the
                // shutter is ignored.
                if (BaseActivity.isFastClick()) {
                    return;
                }
                if(StringUtils.isEmpty(filePath)){
                    IdCardCameraActivity.this.midToast("没有发现照片,请重新拍照");
                    resetCapture();
                    updateButtonVisibility();
                }

                if(bitmap!=null){
                    CollectInfoInstance.getInstance().setFrontId(BmpUtil.Bitmap2Bytes(bitmap));
                }
                doUploadFileToOss(filePath);
            }
        });

        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Tapping the preview asks for autofocus; the result is only logged.
                    CameraHelper.getInstance().autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            Log.d(tag,"success"+success);
                        }
                    });
                } catch (Exception e) {
                    Log.e(tag, e.toString());
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        if(LivenessSdk.getInstance().getmAuthListener()!=null){
            JSONObject json= ErrorCodes.getJsonObject(ErrorCodes.RESULT_USER_CANCEL,ErrorCodes.getMessage(ErrorCodes.RESULT_USER_CANCEL));
            LivenessSdk.getInstance().getmAuthListener().onCancel(json);
            LivenessSdk.getInstance().clearListener();
        }

        finish();
        finishRightOutAnimation();
    }

    /**
     * State 1 shows retake and next; any other value shows only the shutter.
     */
    private void updateButtonVisibility() {
        if (captureState == 1) {
            takePhotoButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
            resetButton.setVisibility(View.VISIBLE);
        } else {
            takePhotoButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
            resetButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        resetCapture();
        updateButtonVisibility();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera is released at pause, stop and destroy. CameraHelper.onDestroy is called only here.
        CameraHelper.getInstance().releaseCamera();
        CameraHelper.getInstance().onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        CameraHelper.getInstance().releaseCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        CameraHelper.getInstance().releaseCamera();
    }

    /**
     * Only resets the state and the preview; callers refresh the buttons themselves.
     */
    private void resetCapture() {
        captureState = 0;
        CameraHelper.getInstance().startPreview();
    }

    @Override
    protected void setupTitleBar() {
        // Kept invisible rather than gone, so the title bar keeps its layout.
        titleCheckButton.setVisibility(View.INVISIBLE);
        updateButtonVisibility();
    }

    public void doUploadFileToOss(final String filePath){

        // The dialog is shown before the path check, so the empty-path branch also hides it.
        showProgressDialog("上传身份证...", false);

        if(StringUtils.isEmpty(filePath)){
            hideProgressDialog();
            IdCardCameraActivity.this.midToast("拍照失败,请重新尝试");
            resetCapture();
            return;
        }

        byte[] data= FileUtil.GetBytes(filePath);
        byte[] buffer = Base64Codec.encode(data).getBytes();
        ocrManager.ossDoUploadByte(buffer, null, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                final String objectKey = request.getObjectKey();
                Log.d(IdCardCameraActivity.class.getSimpleName()+":devuser", "SendSignPicToOSS    osskey=" +objectKey );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reuses the open dialog with a new message. The intent prepared next is
                        // the one onOcrSuccess starts.
                        showProgressDialog("识别身份信息...", false);
                        ocrManager.ocr(objectKey);
                        Intent intent = IdCardCameraActivity.this.getIntent();
                        intent.setClass(IdCardCameraActivity.this, FaceStep3Activity.class);
                        // The object key and the local path travel to FaceStep3Activity as extras.
                        intent.putExtra("id_card", objectKey);
                        intent.putExtra("filePath", filePath);

                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IdCardCameraActivity.this.hideProgressDialog();
                        // Each failure counts toward the shared limit; only failures below the
                        // limit get a toast and stay on this screen.
                        failCount++;
                        if (isMaxFailures()){
                            finishWithError(ErrorCodes.ERR_UPLOAD_OSS,ErrorCodes.getMessage(ErrorCodes.ERR_UPLOAD_OSS));
                            return;
                        }
                        Toast.makeText(IdCardCameraActivity.this, "上传身份证照片失败", Toast.LENGTH_LONG).show();
                    }
                });

            }
        });
    }

    /**
     * On success only the path is stored, because the touch handler has already switched to the
     * confirm state. On failure preview resumes with the shutter button shown again.
     */
    @Override
    public void onCapture(boolean success, String path) {
        this.filePath = path;
        Log.d(tag, "mFilepath=" + this.filePath);
        Log.d(tag, path);
        if (!success) {
            resetCapture();
            updateButtonVisibility();
            imageView.setVisibility(View.GONE);
            maskView.setVisibility(View.VISIBLE);
            return;
        }
    }


    @Override
    public void onOcrSuccess( String sessionId, String name,  String idNo) {

        // The session id goes out under the key "sessionId1".
        hideProgressDialog();

        getIntent().putExtra("sessionId1",sessionId);
        // FaceStep3Activity reads the card from "resultData".
        OcrBean ocrBean = new OcrBean();
        ocrBean.setName(name);
        ocrBean.setIdNo(idNo);
        ocrBean.setFrontImagePath(filePath);
        getIntent().putExtra("resultData", ocrBean);
       // 记录下相关信息
        CollectInfoInstance.getInstance().setName(name);
        CollectInfoInstance.getInstance().setIdcard(idNo);

        // Starts this activity's own intent, which the upload success step already retargeted to
        // FaceStep3Activity.
        startActivity(this.getIntent());
        rightInLeftOutAnimation();
        finish();
    }

    @Override
    public void onOcrError(ApiResponseBean response) {
        hideProgressDialog();
        failCount++;
        if (isMaxFailures()){
            finishWithError(ErrorCodes.ERR_OCR_FAILED,ErrorCodes.getMessage(ErrorCodes.ERR_OCR_FAILED));
            return;
        }
        midToast("身份证识别失败，请重新拍摄...");
        resetCapture();
        updateButtonVisibility();
    }

    @Override
    public void onOcrNativeSuccess(String serviceId) {

    }

    @Override
    public void onOcrNativeError(ApiResponseBean apiResponseBean) {

    }


    /**
     * Adds an empty serviceId to the error JSON and reports it once, then clears the listener. A
     * JSONException is only printed. The screen closes whether or not a listener exists.
     */
    private void finishWithError(int code,String message) {
        if (LivenessSdk.getInstance().getmAuthListener() != null){
            JSONObject json= ErrorCodes.getJsonObject(code,message);
            try {
                json.put("serviceId","");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LivenessSdk.getInstance().getmAuthListener().onError(json);
            LivenessSdk.getInstance().clearListener();
        }
        finish();
        finishRightOutAnimation();
    }

    private boolean isMaxFailures() {
        // True from the third failure on: failures 1 and 2 give a toast, and failure 3 finishes
        // the screen with an error.
        return failCount >= 3;
    }
}
