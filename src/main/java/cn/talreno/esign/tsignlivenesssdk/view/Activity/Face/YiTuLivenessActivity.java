/*
 * Runs the check from surfaceCreated to onPassed: the surface opens the front camera, each preview
 * frame goes to the detector, and the detector answers through onPrompt and onPassed.
 * livenessStarted is set only once the camera has opened, and onBackPressed reads it to choose the
 * cancel code. The camera is released both when the surface goes away and on a pass.
 */
package cn.talreno.esign.tsignlivenesssdk.view.Activity.Face;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.talreno.esign.tsignlivenesssdk.R;
import cn.talreno.esign.tsignlivenesssdk.LivenessSdk;
import cn.talreno.esign.tsignlivenesssdk.constants.ErrorCodes;
import cn.talreno.esign.tsignlivenesssdk.util.IdUtil;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.BaseActivity;

import cn.talreno.tsignlivenesssdkbase.jun_yu.util.PreviewCamera;

import com.yitu.liveness.LivenessDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * The liveness check with YiTu's engine: the front camera's frames go to the engine, which asks
 * for actions until the check passes. Its data packet and best photo are kept as files in the
 * cache and go, with this screen's intent and extras, to the compare screen.
 */
public class YiTuLivenessActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, LivenessDetector.Listener {

    /** The extras that carry the files of the check to the compare screen. */
    public static final String LIVENESS_DATA_KEY = "livenessData";
    public static final String SELF_PHOTO_KEY = "selfPhoto";

    // 活体检测是否已开始
    public boolean livenessStarted = false;

    /**
     * Built with this screen as its listener, so onPrompt and onPassed below receive its answers.
     */
    private final LivenessDetector detector = new LivenessDetector(this);
    private Camera camera;
    private TextView tipText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the screen from dimming while the check runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.tsign_activity_yitu_liveness);
    }

    @Override
    protected void loadData() {
        tipText = (TextView) findViewById(R.id.tvTip);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void setupTitleBar() {
        titleText.setText("人脸识别");
        titleCheckButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Passes true here, where IdCardPreviewActivity passes false for its back-camera scan;
        // this screen is also handed over as the frame callback.
        camera = PreviewCamera.open(true, holder, this);
        // Without a camera the detector is never started and livenessStarted stays false, so a
        // back press reports code 1.
        if (camera == null) {
            midToast("没有权限，无法打开摄像头");
            return;
        }
        livenessStarted = true;
        detector.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera c) {
        // Frames are read at PreviewCamera's fixed size, the same size both scan screens pass.
        detector.feed(data, PreviewCamera.WIDTH, PreviewCamera.HEIGHT);
    }

    @Override
    public void onPrompt(String prompt) {
        tipText.setText(prompt);
    }

    @Override
    public void onPassed(byte[] pack, byte[] bestFrame) {
        // Released first so no further frames reach the detector once it has passed.
        releaseCamera();
        File packFile = new File(getCacheDir(), IdUtil.createUUID() + ".data");
        File photoFile = new File(getCacheDir(), IdUtil.createUUID() + ".jpg");
        // A failed write is only logged; the paths are still forwarded.
        try (FileOutputStream packOut = new FileOutputStream(packFile);
             FileOutputStream photoOut = new FileOutputStream(photoFile)) {
            packOut.write(pack);
            PreviewCamera.jpeg(bestFrame, photoOut);
        } catch (IOException e) {
            Log.e(tag, "save", e);
        }
        // setClass turns the intent that started this screen into one for the compare screen, so
        // its extras go along with the two new paths.
        Intent intent = getIntent();
        intent.putExtra(LIVENESS_DATA_KEY, packFile.getAbsolutePath());
        intent.putExtra(SELF_PHOTO_KEY, photoFile.getAbsolutePath());
        intent.setClass(this, WaitFaceAllCompareActivity.class);
        startActivity(intent);
        // Finished so that leaving the compare screen does not return here.
        finish();
    }

    @Override
    public void onBackPressed() {
        // Code 1 before the check has begun, 2 after; the listener then reports nothing more.
        if (LivenessSdk.getInstance().getmAuthListener() != null) {
            int code = livenessStarted ? ErrorCodes.RESULT_USER_CANCEL_LIVENESS : ErrorCodes.RESULT_USER_CANCEL;
            JSONObject err = ErrorCodes.getJsonObject(code, ErrorCodes.getMessage(code));
            LivenessSdk.getInstance().getmAuthListener().onCancel(err);
            LivenessSdk.getInstance().clearListener();
        }
        finish();
        finishRightOutAnimation();
    }

    private void releaseCamera() {
        PreviewCamera.release(camera);
        // Cleared after each release; onPassed and surfaceDestroyed can both call this, and the
        // second call passes null.
        camera = null;
    }
}
