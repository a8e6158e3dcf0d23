package cn.talreno.tsignlivenesssdkbase.jun_yu.activity;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cn.talreno.tsignlivenesssdkbase.jun_yu.bean.CollectInfoInstance;
import cn.talreno.tsignlivenesssdkbase.jun_yu.util.PreviewCamera;

import com.junyufr.szt.util.InvokeSoLib;

import java.io.ByteArrayOutputStream;

/**
 * The camera view of a JunYu liveness check: it shows the front camera and hands the frames to
 * JunYu's library until the check passes. The self photo and the result then go to
 * CollectInfoInstance, and the screen that hosts the view (an IJunYuLivenessListener) is told.
 */
public class JunYuLivenessView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private Camera camera;
    private boolean passed;

    public JunYuLivenessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera = PreviewCamera.open(true, holder, this);
        if (camera == null) {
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
        if (passed || !InvokeSoLib.getInstance().addFrame(data, PreviewCamera.WIDTH, PreviewCamera.HEIGHT)) {
            return;
        }
        passed = true;
        releaseCamera();
        CollectInfoInstance info = CollectInfoInstance.getInstance(getContext());
        ByteArrayOutputStream selfPhoto = new ByteArrayOutputStream();
        PreviewCamera.jpeg(data, selfPhoto);
        info.setSelBuffer(selfPhoto.toByteArray());
        info.setBodySuccess(true);
        ((IJunYuLivenessListener) getContext()).success();
    }

    private void releaseCamera() {
        PreviewCamera.release(camera);
        camera = null;
    }
}
