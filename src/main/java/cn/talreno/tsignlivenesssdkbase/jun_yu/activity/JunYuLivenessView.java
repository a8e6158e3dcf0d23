package cn.talreno.tsignlivenesssdkbase.jun_yu.activity;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.talreno.tsignlivenesssdkbase.jun_yu.bean.CollectInfoInstance;

import com.junyufr.szt.util.InvokeSoLib;

import java.io.ByteArrayOutputStream;

/**
 * The camera view of a JunYu liveness check: it shows the front camera and hands the frames to
 * JunYu's library until the check passes. The self photo and the result then go to
 * CollectInfoInstance, and the screen that hosts the view (an IJunYuLivenessListener) is told.
 */
public class JunYuLivenessView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public static final int PREVIEW_WIDTH = 640;
    public static final int PREVIEW_HEIGHT = 480;

    private Camera camera;
    private boolean passed;

    public JunYuLivenessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open(frontCameraId());
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            Log.e("JunYuLivenessView", "camera", e);
            releaseCamera();
            return;
        }
        passed = false;
        InvokeSoLib.getInstance().startDetect();
        ((IJunYuLivenessListener) getContext()).start();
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
        if (passed || !InvokeSoLib.getInstance().addFrame(data, PREVIEW_WIDTH, PREVIEW_HEIGHT)) {
            return;
        }
        passed = true;
        releaseCamera();
        CollectInfoInstance info = CollectInfoInstance.getInstance(getContext());
        ByteArrayOutputStream selfPhoto = new ByteArrayOutputStream();
        new YuvImage(data, ImageFormat.NV21, PREVIEW_WIDTH, PREVIEW_HEIGHT, null)
                .compressToJpeg(new Rect(0, 0, PREVIEW_WIDTH, PREVIEW_HEIGHT), 90, selfPhoto);
        info.setSelBuffer(selfPhoto.toByteArray());
        info.setBodySuccess(true);
        ((IJunYuLivenessListener) getContext()).success();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }
}
