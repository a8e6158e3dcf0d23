/*
 * Drives the personal ID-card and bank-card verification screens end to end under Robolectric,
 * against an in-process server whose certification record for the test user is held in auth. Each
 * test starts from MainActivity, moves through the screens by clicking, typing and feeding camera
 * frames, and waits with the idle and until helpers for asynchronous work. It then checks both the
 * screen and what the server recorded in auth.config, auth.identity and auth.code. With upload
 * already set in auth.config, the same product row opens BankCardAuthActivity instead of
 * IdCardInfoActivity, which is why the bank-card tests set it first.
 */
package com.norvelin.modle.mine.auth.personal;

import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.ID_NO;
import static cn.talreno.esign.tsignlivenesssdk.LivenessStandIn.NAME;
import static com.norvelin.modle.mine.auth.AuthFlow.click;
import static com.norvelin.modle.mine.auth.AuthFlow.next;
import static com.norvelin.modle.mine.auth.AuthFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.modle.index.product.loans.SignContractActivity;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.modle.mine.auth.AuthFlow;
import com.norvelin.modle.mine.auth.company.CompanyAuthOneActivity;
import com.norvelin.testing.HttpClientRunner;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import cn.talreno.esign.tsignlivenesssdk.LivenessStandIn;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.FaceStep1Activity;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.FaceStep3Activity;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.WaitFaceAllCompareActivity;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.YiTuLivenessActivity;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.IdCardAutoActivity;
import cn.talreno.tsignlivenesssdkbase.jun_yu.bean.CollectInfoInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import standin.CertificationRoutes;

/** A21 and A20: the ID-card information, read through the liveness SDK, and the bank-card check. */
@RunWith(HttpClientRunner.class)
public class PersonalAuthTest extends WithStandIn {

    /**
     * Looked up again before each test, so every test reads and writes the record of the
     * Login.PHONE user, which is the phone the bank-card tests type.
     */
    private CertificationRoutes.Auth auth;

    @Before
    public void setUp() throws Exception {
        auth = server.certification.of(server.users.users.get(Login.PHONE).id);
    }

    /** A21 from the product list: the SDK reads both sides, the form is sent, the bank-card step follows. */
    @Test
    public void idCardReadThroughTheLivenessSdkIsSentAndTheBankCardStepFollows() throws Exception {
        // Without the upload flag in auth.config, the first product row routes to the ID-card
        // information screen.
        MainActivity main = AuthFlow.loggedIn();
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        IdCardInfoActivity info = next(IdCardInfoActivity.class);
        click(info, R.id.ivIdCardFront);
        // Tapping the front image starts the SDK flow asynchronously; until polls until a start is
        // queued, because next would otherwise find nothing.
        LivenessStandIn.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FaceStep1Activity step1 = next(FaceStep1Activity.class);
        // The permissions are granted before the start button is pressed, since that button leads
        // to the camera scan screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LivenessStandIn.click(step1.findViewById(R.id.btn_start));
        IdCardAutoActivity scan = next(IdCardAutoActivity.class);
        LivenessStandIn.surfaceReady(scan);
        // The first frame carries the front side built from NAME and ID_NO; idling the main looper
        // lets the resulting dialog appear, and its positive button accepts the front so the scan
        // goes on to the back.
        scan.onPreviewFrame(LivenessStandIn.frame(LivenessStandIn.front(NAME, ID_NO)), null);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The back-side text gives the validity range: 2015.06.01-2035.06.01 later shows up as
        // validBeginTime 2015.06.01 on the server and 2035.06.01 in etValidUntilTime.
        scan.onPreviewFrame(LivenessStandIn.frame("签发机关:北京市公安局东城分局\n有效期限:2015.06.01-2035.06.01"), null);
        FaceStep3Activity step3 = next(FaceStep3Activity.class);
        // Step 3 is confirmed only once the SDK's shared CollectInfoInstance holds a service id.
        LivenessStandIn.until(() -> CollectInfoInstance.getInstance().getServiceId() != null);
        LivenessStandIn.confirm(step3, NAME, ID_NO);
        YiTuLivenessActivity liveness = next(YiTuLivenessActivity.class);
        LivenessStandIn.surfaceReady(liveness);
        // Three empty frames are fed to the liveness screen, after which the flow moves on to the
        // comparison waiting screen.
        for (int i = 0; i < 3; i++) {
            liveness.onPreviewFrame(LivenessStandIn.frame(null), null);
        }
        next(WaitFaceAllCompareActivity.class);
        // idImageBack is a private field of IdCardInfoActivity, read by reflection; the test waits
        // for it to be set before checking the form.
        Field back = IdCardInfoActivity.class.getDeclaredField("idImageBack");
        back.setAccessible(true);
        LivenessStandIn.until(() -> {
            try {
                return back.get(info) != null;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw a checked exception, so an access failure is rethrown
                // unchecked.
                throw new IllegalStateException(e);
            }
        });
        // The SDK's result is copied into the info form: the name and the end of the validity
        // range.
        assertEquals(NAME, ((TextView) info.findViewById(R.id.etName)).getText().toString());
        assertEquals("2035.06.01", ((TextView) info.findViewById(R.id.etValidUntilTime)).getText().toString());

        // Submitting finishes the screen; the server then holds the upload flag, the ID number,
        // the validity start, and a back image whose requestUrl points at the test server.
        click(info, R.id.btnSubmit);
        StandIn.idleUntil(info::isFinishing);
        assertTrue(auth.config.getBooleanValue("upload"));
        assertEquals(ID_NO, auth.identity.getString("idNo"));
        assertEquals("2015.06.01", auth.identity.getString("validBeginTime"));
        assertTrue(auth.identity.getJSONObject("idImageBack").getString("requestUrl").startsWith(server.url()));
        // The next screen is the bank-card step, opened with fromSxb set to true.
        assertTrue(next(BankCardAuthActivity.class).getIntent().getBooleanExtra("fromSxb", false));
    }

    /** A21 opened to update, as Mine opens it: the stored information is shown, sent again, and the screen just closes. */
    @Test
    public void updatingTheIdCardShowsTheStoredInformationAndSendsItBack() throws Exception {
        // A single image record, id 7, is stored as both the front and the back side.
        JSONObject image = new JSONObject();
        image.put("id", "7");
        image.put("requestUrl", server.url() + "file/7");
        // The stored record is set before login, so the screen loads it when it opens.
        auth.identity = new JSONObject();
        auth.identity.put("name", NAME);
        auth.identity.put("idNo", ID_NO);
        auth.identity.put("validBeginTime", "2015.06.01");
        // validUntilTime is stored as text rather than a date and is replaced through the form
        // with 2035.06.01.
        auth.identity.put("validUntilTime", "长期");
        auth.identity.put("idImageFront", image);
        auth.identity.put("idImageBack", image);
        AuthFlow.loggedIn();
        // The screen is built directly with isUpdateIdInfo set, not reached through the product
        // list; loggedIn still runs first to set up the session.
        IdCardInfoActivity info = Robolectric.buildActivity(IdCardInfoActivity.class,
                new Intent().putExtra("isUpdateIdInfo", true)).setup().get();
        // Typing waits until the stored name has been loaded into the form, so the load does not
        // overwrite the typed date.
        StandIn.idleUntil(() -> NAME.equals(((TextView) info.findViewById(R.id.etName)).getText().toString()));
        AuthFlow.type(info, R.id.etValidUntilTime, "2035.06.01");
        click(info, R.id.btnSubmit);
        StandIn.idleUntil(info::isFinishing);
        assertEquals("2035.06.01", auth.identity.getString("validUntilTime"));
        // The back image id is still 7, so the stored image is sent back as it was, and no further
        // screen is started.
        assertEquals("7", auth.identity.getJSONObject("idImageBack").getString("id"));
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    /** A20 from the product list: the code is sent and checked, the product's routing goes on. */
    @Test
    public void bankCardCheckFromTheProductSetsAuthenticationAndGoesOnToTheEnterpriseStep() throws Exception {
        // With upload already set, the first product row leads straight to the bank-card screen.
        auth.config.put("upload", true);
        MainActivity main = AuthFlow.loggedIn();
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        BankCardAuthActivity card = next(BankCardAuthActivity.class);
        type(card, R.id.etBankCard, "6222021001122334455");
        type(card, R.id.etPhone, Login.PHONE);
        click(card, R.id.btnVerifyCode);
        // Pressing the code button makes the server record a code in auth.code; the test waits for
        // it and types that same code.
        StandIn.idleUntil(() -> auth.code != null);
        type(card, R.id.etVerifyCode, auth.code);
        click(card, R.id.btnSubmit);
        StandIn.idleUntil(card::isFinishing);

        assertTrue(auth.config.getBooleanValue("authentication"));
        // Authentication is then reported both by the server's config and by the screen's own
        // config info.
        assertTrue(card.getConfigInfo().isAuthentication());
        // "PersonalAuthSuccess": the product's routing runs again, now at the enterprise step.
        assertTrue(next(CompanyAuthOneActivity.class).getIntent().getBooleanExtra("OptionalAuth", false));
    }

    /** A20 from the loan entry: a wrong code keeps the screen, the right one leads to the contract. */
    @Test
    public void wrongCodeIsRefusedAndTheRightOneLeadsFromTheLoanToTheContract() throws Exception {
        // Here the main screen's ivSign button opens the bank-card step instead of the product
        // list.
        auth.config.put("upload", true);
        MainActivity main = AuthFlow.loggedIn();
        click(main, R.id.ivSign);
        BankCardAuthActivity card = next(BankCardAuthActivity.class);
        type(card, R.id.etBankCard, "6222021001122334455");
        type(card, R.id.etPhone, Login.PHONE);
        click(card, R.id.btnVerifyCode);
        StandIn.idleUntil(() -> auth.code != null);
        // The wrong code is whichever of 000000 and 111111 differs from the real one, so it can
        // never match by chance: a real code of 000000 gives 111111.
        type(card, R.id.etVerifyCode, auth.code.equals("000000") ? "111111" : "000000");
        click(card, R.id.btnSubmit);
        // The refusal shows as a toast, while the screen stays open and authentication stays
        // unset.
        StandIn.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(card.isFinishing());
        assertFalse(auth.config.getBooleanValue("authentication"));

        // Retyping the real code on the same screen succeeds, and the next started screen is
        // SignContractActivity.
        type(card, R.id.etVerifyCode, auth.code);
        click(card, R.id.btnSubmit);
        StandIn.idleUntil(card::isFinishing);
        assertEquals(SignContractActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }
}
