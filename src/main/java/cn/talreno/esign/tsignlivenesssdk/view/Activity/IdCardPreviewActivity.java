package cn.talreno.esign.tsignlivenesssdk.view.Activity;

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

import cn.talreno.tsignlivenesssdkbase.jun_yu.util.PreviewCamera;

import com.intsig.idcardscan.sdk.IDCardScanSDK;
import com.intsig.idcardscan.sdk.ResultData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

/**
 * The automatic ID-card scan: every frame of the back camera goes to INTSIG's recognition engine,
 * which looks for the front first, then the back. Each side that is read is kept as a JPEG in the
 * cache and handed to the subclass, the front with its fields, the back with its validity.
 */
public abstract class IdCardPreviewActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** The side being looked for: front first, then the back. */
    protected boolean isFrontSide = true;

    private final IDCardScanSDK scanner = new IDCardScanSDK();
    private Camera camera;
    private TextView tipText;
    private boolean backRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.tsign_activity_idcard_preview);
    }

    @Override
    protected void loadData() {
        tipText = (TextView) findViewById(R.id.tvTip);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void setupTitleBar() {
        titleText.setText("身份证识别");
        titleCheckButton.setVisibility(View.INVISIBLE);
        showTip("请将身份证正面放在框内识别");
    }

    @Override
    protected void bindListeners() {
    }

    public void showTip(String tip) {
        tipText.setText(tip);
    }

    /** The front has been read: its number, name, photo file and the other fields. */
    public abstract void IdCardInfoFront(String id, String name, String frontImagePath, ResultData rd);

    /** The back has been read: the validity ("2015.06.01-2035.06.01") and its photo file. */
    protected abstract void onCardBackResult(String validity, String backImagePath);

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = PreviewCamera.open(false, holder, this);
        if (camera == null) {
            midToast("没有权限，无法打开摄像头");
            finish();
        }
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
        if (backRead) {
            return;
        }
        boolean front = isFrontSide;
        ResultData result = scanner.recognize(data, PreviewCamera.WIDTH, PreviewCamera.HEIGHT, front);
        if (result == null) {
            return;
        }
        String path = saveFrame(data);
        if (front) {
            isFrontSide = false;
            IdCardInfoFront(result.getId(), result.getName(), path, result);
        } else {
            backRead = true;
            onCardBackResult(result.getValidity(), path);
        }
    }

    private String saveFrame(byte[] nv21) {
        File file = new File(getCacheDir(), IdUtil.createUUID() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            PreviewCamera.jpeg(nv21, out);
        } catch (IOException e) {
            Log.e(tag, "save", e);
        }
        return file.getAbsolutePath();
    }

    private void releaseCamera() {
        PreviewCamera.release(camera);
        camera = null;
    }

    @Override
    public void onBackPressed() {
        if (LivenessSdk.getInstance().getmAuthListener() != null) {
            JSONObject err = ErrorCodes.getJsonObject(ErrorCodes.RESULT_USER_CANCEL, ErrorCodes.getMessage(ErrorCodes.RESULT_USER_CANCEL));
            LivenessSdk.getInstance().getmAuthListener().onCancel(err);
            LivenessSdk.getInstance().clearListener();
        }
        finish();
        finishRightOutAnimation();
    }
}
