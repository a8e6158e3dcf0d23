/*
 * Drives the ID-card photo step end to end. The CardCamera shadow hands the camera screen the JPEG
 * a test sets, and the server reads the card from it. The flow then goes on through
 * FaceStep3Activity, the YiTu liveness screen and the comparison, and the outcome lands in auth.
 * Each test gets its own server, a cleared NetApplication and an SDK initialised with secret s1,
 * and starts a face authentication before the camera screen is built.
 */
package cn.talreno.esign.tsignlivenesssdk;

import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.ID_NO;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.NAME;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.click;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.confirm;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.front;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.jpeg;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.next;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.surfaceReady;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.until;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.yiTu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.CardCamera;
import cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.Listener;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.FaceStep3Activity;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.IdCardCameraActivity;
import cn.talreno.network.NetApplication;

import com.norvelin.testing.HttpClientRunner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** S4 the ID-card photo read by the server's OCR, on to the comparison; its retry count. */
@RunWith(HttpClientRunner.class)
@Config(shadows = CardCamera.class)
public class IdCardCameraTest {

    private LivenessStandIn standIn;
    private final Listener auth = new Listener();
    private IdCardCameraActivity camera;

    @Before
    public void setUp() throws Exception {
        standIn = new LivenessStandIn();
        // The NetApplication singleton outlives a test, so state from earlier tests is cleared
        // before init.
        NetApplication.getInstance().Clear();
        NetApplication.getInstance().setmSignSecret("");
        assertEquals("success", standIn.init(standIn.config("s1")).result);
        // Starts a face authentication from a plain host activity; auth receives the final outcome
        // that both tests assert on.
        LivenessSdk.getInstance().faceAuth(Robolectric.buildActivity(Activity.class).setup().get(), null, auth);
        camera = Robolectric.buildActivity(IdCardCameraActivity.class).setup().get();
        // Fires surfaceCreated and surfaceChanged (640x480) on the screen's SurfaceView callbacks
        // before any shutter press.
        surfaceReady(camera);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** The shutter pressed with the picture in front of the camera, then "next". */
    private void photograph(byte[] picture) {
        // Static, so it is set anew before every press; CardCamera.takePicture passes it straight
        // to the JPEG callback.
        CardCamera.picture = picture;
        View shutter = camera.findViewById(R.id.btnTakePhoto);
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // click clears BaseActivity's lastClickTime first, so the one-second click throttle does
        // not drop this press.
        click(shutter);
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, camera.findViewById(R.id.btn_next).getVisibility());
        click(camera.findViewById(R.id.btn_next));
    }

    @Test
    public void thePhotoIsReadByTheServerAndTheVerificationGoesOn() throws Exception {
        photograph(jpeg(front(NAME, ID_NO)));
        // Waiting for the camera screen to finish lets the server answer before next() looks for
        // the started screen.
        until(camera::isFinishing);
        FaceStep3Activity step3 = next(FaceStep3Activity.class);
        assertEquals(NAME, ((EditText) step3.findViewById(R.id.etName)).getText().toString());
        assertEquals(ID_NO, ((EditText) step3.findViewById(R.id.etIdNo)).getText().toString());
        // Kept to check that the outcome carries the same id under serviceId.
        String serviceId = step3.getIntent().getStringExtra("sessionId1");

        // Enters the same name and number, presses start and accepts the dialog; yiTu then feeds
        // three blank frames and waits on auth.
        confirm(step3, NAME, ID_NO);
        yiTu(auth);
        assertEquals(auth.json.toString(), "success", auth.result);
        assertEquals(serviceId, auth.json.optString("serviceId"));
        assertEquals(step3.getIntent().getStringExtra("filePath"), auth.json.optString("filePath"));
    }

    @Test
    public void theThirdUnreadablePhotoEndsTheVerification() throws Exception {
        for (int i = 1; i <= 3; i++) {
            photograph(jpeg(null));
            // A copy of i, since the lambda may only capture an effectively final local.
            int failures = i;
            // After the first and second failures the screen hides the next button for another
            // try; after the third, the wait is for auth's outcome instead.
            until(() -> failures == 3 ? auth.result != null : camera.findViewById(R.id.btn_next).getVisibility() == View.GONE);
        }
        assertEquals("error", auth.result);
        assertEquals(10510, auth.json.optInt("errCode"));
        assertTrue(camera.isFinishing());
    }
}
