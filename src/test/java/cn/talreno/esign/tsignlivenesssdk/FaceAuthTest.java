/*
 * Drives face verification through real screens under Robolectric, from faceAuth through each
 * screen to the auth listener. Each step hands its screen to the next helper, so the steps must
 * run in order: faceAuth, start, scan, then confirm. The auth listener and the compared list
 * record what the SDK hands back. CollectInfoInstance and FaceSolutionStatistics are singletons
 * shared by the screens, and one test relies on their state lasting from one try to the next.
 */
package cn.talreno.esign.tsignlivenesssdk;

import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.ID_NO;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.NAME;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.click;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.confirm;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.frame;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.front;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.next;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.surfaceReady;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.until;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.yiTu;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.EditText;

import cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.Listener;
import cn.talreno.esign.tsignlivenesssdk.bean.LocalStorage.FaceSolutionStatistics;
import cn.talreno.esign.tsignlivenesssdk.listener.CompareListener;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.FaceStep1Activity;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.FaceStep3Activity;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.JunYuAuthActivity;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.WaitFaceAllCompareActivity;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.IdCardAutoActivity;
import cn.talreno.network.NetApplication;
import cn.talreno.network.enums.EnumFaceSolution;
import cn.talreno.tsignlivenesssdkbase.jun_yu.activity.JunYuLivenessView;
import cn.talreno.tsignlivenesssdkbase.jun_yu.bean.CollectInfoInstance;

import com.norvelin.testing.HttpClientRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** S3 face verification from faceAuth to the listeners, S5 the JunYu liveness, and their branches. */
@RunWith(HttpClientRunner.class)
public class FaceAuthTest {

    private LivenessStandIn standIn;
    /**
     * Records the last result and JSON given to the auth listener; JUnit builds a new test
     * instance per test, so it starts empty each time.
     */
    private final Listener auth = new Listener();
    /**
     * Each default compare call adds "idNo name", so compared.get(0) shows what the first compare
     * received.
     */
    private final List<String> compared = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        standIn = new LivenessStandIn();
        NetApplication.getInstance().Clear();
        NetApplication.getInstance().setmSignSecret("");
        // Every test starts from a successful init with the "s1" config; if init fails, the test
        // stops here.
        assertEquals("success", standIn.init(standIn.config("s1")).result);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /** faceAuth from a screen of the app, to its first screen. */
    private FaceStep1Activity faceAuth(CompareListener compare) {
        // A plain activity, taken through its lifecycle, serves as the app screen that calls
        // faceAuth.
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        LivenessSdk.getInstance().faceAuth(app, compare, auth);
        return next(FaceStep1Activity.class);
    }

    /** Through the permissions to the ID-card scan. */
    private IdCardAutoActivity start(CompareListener compare) {
        FaceStep1Activity step1 = faceAuth(compare);
        // Both permissions are granted before the click, so btn_start opens the scan.
        // withoutThePermissionsTheScanDoesNotStart covers the other path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        step1.findViewById(R.id.btn_start).performClick();
        return next(IdCardAutoActivity.class);
    }

    private IdCardAutoActivity start() {
        // The lambda returns what add returns, true for an ArrayList, so this listener accepts
        // every compare; the last test passes one that returns false.
        return start((idNo, name) -> compared.add(idNo + " " + name));
    }

    /** The card held up to the camera; the screen reads it and its photo goes to OSS. */
    private FaceStep3Activity scan(IdCardAutoActivity scan, String name) {
        surfaceReady(scan);
        scan.onPreviewFrame(frame(null), null);
        // A frame built with no card goes first, then one with the card's front; only after both
        // is FaceStep3 expected.
        scan.onPreviewFrame(frame(front(name, ID_NO)), null);
        FaceStep3Activity step3 = next(FaceStep3Activity.class);
        // Returns only once a service id exists, which the later assertions read.
        until(() -> CollectInfoInstance.getInstance().getServiceId() != null);
        return step3;
    }

    @Test
    public void faceAuthReadsTheCardChecksLivenessComparesAndHandsBackTheResult() {
        FaceStep3Activity step3 = scan(start(), NAME);
        // The form fields are filled from the card read in scan.
        assertEquals(NAME, ((EditText) step3.findViewById(R.id.etName)).getText().toString());
        assertEquals(ID_NO, ((EditText) step3.findViewById(R.id.etIdNo)).getText().toString());
        String cardKey = CollectInfoInstance.getInstance().getIdCardOssKey();
        // The card's key must name an object the server's oss holds, so the photo must have
        // reached it.
        assertNotNull(standIn.server.oss.object(cardKey));

        confirm(step3, NAME, ID_NO);
        // The compare listener received the ID number first and the name second.
        assertEquals(ID_NO + " " + NAME, compared.get(0));
        yiTu(auth);

        // The JSON is the assertion message, so a failing run shows what came back.
        assertEquals(auth.json.toString(), "success", auth.result);
        assertEquals(NAME, auth.json.optString("name"));
        assertEquals(ID_NO, auth.json.optString("idNo"));
        assertEquals(CollectInfoInstance.getInstance().getServiceId(), auth.json.optString("serviceId"));
        assertTrue(auth.json.optString("evidenceId").length() > 0);
        assertTrue(auth.json.optString("filePath").endsWith(".jpg"));
        // Once the result is delivered, the SDK no longer holds the auth listener.
        assertNull(LivenessSdk.getInstance().getmAuthListener());
    }

    @Test
    public void aFailedCompareIsReportedAndTheNextTryTakesJunYuWithTheCount() {
        // Confirming a name other than the card's makes the compare fail.
        confirm(scan(start(), NAME), "李四", ID_NO);
        yiTu(auth);
        assertEquals("error", auth.result);
        assertEquals(10511, auth.json.optInt("errCode"));
        // One failure is counted against ID_NO and switches the current solution to JunYu, so the
        // next try goes through JunYuAuthActivity.
        assertEquals(EnumFaceSolution.JunYu, FaceSolutionStatistics.getInstance().getCurrentFace());
        assertEquals(1, FaceSolutionStatistics.getInstance().getCount(ID_NO));

        // Cleared so that until below waits for the second result, not the first.
        auth.result = null;
        confirm(scan(start(), NAME), NAME, ID_NO);
        JunYuAuthActivity junYu = next(JunYuAuthActivity.class);
        surfaceReady(junYu);
        assertTrue(junYu.livenessStarted);
        JunYuLivenessView view = (JunYuLivenessView) junYu.findViewById(R.id.preview_view);
        for (int i = 0; i < 3; i++) {
            view.onPreviewFrame(frame(null), null);
        }
        assertTrue(CollectInfoInstance.getInstance().isBodySuccess());
        next(WaitFaceAllCompareActivity.class);
        until(() -> auth.result != null);
        assertEquals(auth.json.toString(), "success", auth.result);
        // After the JunYu success, the current solution is back to YiTu.
        assertEquals(EnumFaceSolution.YiTu, FaceSolutionStatistics.getInstance().getCurrentFace());
    }

    @Test
    public void withoutThePermissionsTheScanDoesNotStart() {
        FaceStep1Activity step1 = faceAuth(null);
        step1.findViewById(R.id.btn_start).performClick();
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With the permissions not granted, the click asks for both of them instead of opening the
        // scan.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertArrayEquals(asked, shadowOf(step1).getLastRequestedPermission().requestedPermissions);
        // With the camera granted and storage denied, nothing starts and a toast asks for camera
        // and storage permission.
        step1.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("需要相机和存储权限"));
    }

    @Test
    public void anInvalidNumberIsRefusedAndARefusedCompareEndsTheVerification() {
        // This compare listener returns false, refusing every compare.
        FaceStep3Activity step3 = scan(start((idNo, name) -> false), NAME);
        ((EditText) step3.findViewById(R.id.etIdNo)).setText("110101199003070012");
        // A number the screen rejects only shows the toast "ID number invalid, please check" and
        // opens no dialog.
        click(step3.findViewById(R.id.btn_start));
        assertEquals("身份证号码无效，请核对", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());

        // With the card's number, the compare is called and refuses, so the run ends with an error
        // and FaceStep3 finishes.
        confirm(step3, NAME, ID_NO);
        assertEquals("error", auth.result);
        assertEquals(10505, auth.json.optInt("errCode"));
        assertTrue(step3.isFinishing());
    }
}
