package cn.talreno.esign.tsignlivenesssdk.util.camera_idcard;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import cn.talreno.esign.tsignlivenesssdk.util.IdUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The back camera behind MaskSurfaceView: preview, focus and the photo of the ID card, which is
 * kept as a JPEG file in the app's cache.
 */
public class CameraHelper {

    private static CameraHelper instance;

    private Camera camera;
    private MaskSurfaceView maskSurfaceView;

    public static synchronized CameraHelper getInstance() {
        if (instance == null) {
            instance = new CameraHelper();
        }
        return instance;
    }

    public void setMaskSurfaceView(MaskSurfaceView maskSurfaceView) {
        this.maskSurfaceView = maskSurfaceView;
    }

    /**
     * Opens the camera into the preview surface; throws when there is no camera or no permission.
     */
    public void openCamera(SurfaceHolder holder, int format, int viewWidth, int viewHeight, int screenWidth, int screenHeight) throws IOException {
        if (camera == null) {
            camera = Camera.open();
        }
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
        camera.startPreview();
    }

    public void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        if (camera != null) {
            camera.autoFocus(callback);
        }
    }

    /**
     * Takes the photo; the callback gets the path of the JPEG, or false when no photo came.
     */
    public void takePicture(final CaptureCallback callback) {
        if (camera == null) {
            callback.onCapture(false, "");
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                if (data == null || data.length == 0 || maskSurfaceView == null) {
                    callback.onCapture(false, "");
                    return;
                }
                File file = new File(maskSurfaceView.getContext().getCacheDir(), IdUtil.createUUID() + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    callback.onCapture(false, "");
                    return;
                }
                callback.onCapture(true, file.getAbsolutePath());
            }
        });
    }

    public void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void onDestroy() {
        maskSurfaceView = null;
    }
}
