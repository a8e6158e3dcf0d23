package cn.talreno.esign.tsignlivenesssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.talreno.esign.tsignlivenesssdk.bean.SdkConfig;
import cn.talreno.esign.tsignlivenesssdk.listener.AuthListener;
import cn.talreno.esign.tsignlivenesssdk.listener.InitListener;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.BaseActivity;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.FaceStep3Activity;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.WaitFaceAllCompareActivity;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.YiTuLivenessActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import standin.StandInServer;

/**
 * The server stand-in with the SDK pointed at it by its server setting, ID cards (their fields in
 * a QR code, as the card engines of the stand-ins read them), camera frames and pictures of them,
 * and a listener a test waits on. The app's tests use the cards, frames and screen steps too.
 */
public class LivenessStandIn {

    public static final String NAME = "张三";
    public static final String ID_NO = "110101199003070011";

    final StandInServer server;

    LivenessStandIn() throws Exception {
        server = StandInServer.start(0);
    }

    SdkConfig config(String projectSecret) {
        return new SdkConfig.Builder(RuntimeEnvironment.getApplication()).setProject_id("p1")
                .setProject_secret(projectSecret).setServerUrl(server.url() + "esign").build();
    }

    /** Initialises the SDK and waits for the listener. */
    Listener init(SdkConfig config) {
        Listener listener = new Listener();
        LivenessSdk.getInstance().init(config, listener);
        until(() -> listener.result != null);
        return listener;
    }

    void stop() {
        server.stop();
    }

    public static String front(String name, String idNo) {
        return "姓名:" + name + "\n性别:男\n民族:汉\n出生:19900307\n住址:北京市东城区\n公民身份号码:" + idNo;
    }

    /** A 640x480 NV21 camera frame; the card's QR code in it, or nothing for null. */
    public static byte[] frame(String card) {
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        if (card != null) {
            BitMatrix code = qr(card, 480);
            for (int y = 0; y < 480; y++) {
                for (int x = 0; x < 640; x++) {
                    nv21[y * 640 + x] = (byte) (x >= 80 && x < 560 && code.get(x - 80, y) ? 0 : 255);
                }
            }
        }
        return nv21;
    }

    /** A JPEG photo of the card; a blank one for null. */
    static byte[] jpeg(String card) throws Exception {
        BufferedImage image = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
        BitMatrix code = card == null ? null : qr(card, 480);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                image.setRGB(x, y, code != null && x >= 80 && x < 560 && code.get(x - 80, y) ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    private static BitMatrix qr(String text, int size) {
        try {
            return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The surfaces of the screen are there: each SurfaceView's holder tells its callbacks. */
    public static void surfaceReady(Activity activity) {
        surfaceReady(activity.getWindow().getDecorView());
    }

    private static void surfaceReady(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 640, 480);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaceReady(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The screen that was started last, created and shown. */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A click a while after any earlier one: the screens throttle clicks within a second. */
    public static void click(View view) {
        try {
            Field lastClick = BaseActivity.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
    }

    /** The person confirms name and number, and then the confirm dialog. */
    public static void confirm(FaceStep3Activity step3, String name, String idNo) {
        ((EditText) step3.findViewById(R.id.etName)).setText(name);
        ((EditText) step3.findViewById(R.id.etIdNo)).setText(idNo);
        click(step3.findViewById(R.id.btn_start));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The YiTu liveness check, three frames, and the comparison up to its outcome. */
    static void yiTu(Listener auth) {
        YiTuLivenessActivity liveness = next(YiTuLivenessActivity.class);
        surfaceReady(liveness);
        for (int i = 0; i < 3; i++) {
            liveness.onPreviewFrame(frame(null), null);
        }
        next(WaitFaceAllCompareActivity.class);
        until(() -> auth.result != null);
    }

    /** Runs the main looper, as on a phone, until the condition holds. */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Hears the SDK's outcome: success, failure/error or cancel, and its JSON. */
    static class Listener implements InitListener, AuthListener {
        String result;
        JSONObject json;

        @Override
        public void onSuccess(JSONObject json) {
            answer("success", json);
        }

        @Override
        public void onFailure(JSONObject json) {
            answer("failure", json);
        }

        @Override
        public void onError(JSONObject json) {
            answer("error", json);
        }

        @Override
        public void onCancel(JSONObject json) {
            answer("cancel", json);
        }

        private void answer(String result, JSONObject json) {
            this.result = result;
            this.json = json;
        }
    }

    /** The camera takes a picture of the card that the test holds up (ShadowCamera's is empty). */
    @Implements(Camera.class)
    public static class CardCamera extends ShadowCamera {
        static byte[] picture;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(picture, null);
        }
    }
}
