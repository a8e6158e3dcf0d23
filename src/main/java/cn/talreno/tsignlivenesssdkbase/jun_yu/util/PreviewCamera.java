package cn.talreno.tsignlivenesssdkbase.jun_yu.util;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.OutputStream;

/**
 * The camera preview that the ID-card scan and the liveness checks share: NV21 frames of
 * WIDTH x HEIGHT, shown upright, each handed to a preview callback.
 */
public final class PreviewCamera {

    public static final int WIDTH = 640;
    public static final int HEIGHT = 480;

    private PreviewCamera() {
    }

    /** Opens the front or the back camera and starts its preview in the holder; null when it can't. */
    public static Camera open(boolean front, SurfaceHolder holder, Camera.PreviewCallback callback) {
        Camera camera = null;
        try {
            camera = front ? Camera.open(frontCameraId()) : Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            parameters.setPreviewSize(WIDTH, HEIGHT);
            camera.setParameters(parameters);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(callback);
            camera.startPreview();
            return camera;
        } catch (Exception e) {
            Log.e("PreviewCamera", "camera", e);
            release(camera);
            return null;
        }
    }

    public static void release(Camera camera) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
    }

    /** Writes a preview frame as a JPEG. */
    public static void jpeg(byte[] nv21, OutputStream out) {
        new YuvImage(nv21, ImageFormat.NV21, WIDTH, HEIGHT, null).compressToJpeg(new Rect(0, 0, WIDTH, HEIGHT), 90, out);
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
