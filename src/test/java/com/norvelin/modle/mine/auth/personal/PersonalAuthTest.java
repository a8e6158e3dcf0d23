package com.norvelin.modle.mine.auth.personal;

import static com.norvelin.modle.mine.auth.AuthFlow.click;
import static com.norvelin.modle.mine.auth.AuthFlow.next;
import static com.norvelin.modle.mine.auth.AuthFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import com.norvelin.R;
import com.norvelin.modle.index.product.loans.SignContractActivity;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.modle.main.bean.ConfigResponse;
import com.norvelin.modle.mine.auth.AuthFlow;
import com.norvelin.modle.mine.auth.company.CompanyAuthOneActivity;
import com.norvelin.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.CertificationRoutes;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalAuthTest {

    private StandInServer server;
    private CertificationRoutes.Auth auth;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        auth = server.certification.of(server.users.users.get(AuthFlow.PHONE).id);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A20 from the product list: the code is sent and checked, the product's routing goes on. */
    @Test
    public void bankCardCheckFromTheProductSetsAuthenticationAndGoesOnToTheEnterpriseStep() throws Exception {
        auth.config.put("upload", true);
        MainActivity main = AuthFlow.loggedIn();
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        BankCardAuthActivity card = next(BankCardAuthActivity.class);
        type(card, R.id.etBankCard, "6222021001122334455");
        type(card, R.id.etPhone, AuthFlow.PHONE);
        click(card, R.id.btnVerifyCode);
        StandIn.idleUntil(() -> auth.code != null);
        type(card, R.id.etVerifyCode, auth.code);
        click(card, R.id.btnSubmit);
        StandIn.idleUntil(card::isFinishing);

        assertTrue(auth.config.getBooleanValue("authentication"));
        assertTrue(card.getConfigInfo().isAuthentication());
        // "PersonalAuthSuccess": the product's routing runs again, now at the enterprise step.
        assertTrue(next(CompanyAuthOneActivity.class).getIntent().getBooleanExtra("OptionalAuth", false));
    }

    /** A20 from the loan entry: a wrong code keeps the screen, the right one leads to the contract. */
    @Test
    public void wrongCodeIsRefusedAndTheRightOneLeadsFromTheLoanToTheContract() throws Exception {
        auth.config.put("upload", true);
        MainActivity main = AuthFlow.loggedIn();
        click(main, R.id.ivSign);
        BankCardAuthActivity card = next(BankCardAuthActivity.class);
        type(card, R.id.etBankCard, "6222021001122334455");
        type(card, R.id.etPhone, AuthFlow.PHONE);
        click(card, R.id.btnVerifyCode);
        StandIn.idleUntil(() -> auth.code != null);
        type(card, R.id.etVerifyCode, auth.code.equals("000000") ? "111111" : "000000");
        click(card, R.id.btnSubmit);
        StandIn.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(card.isFinishing());
        assertFalse(auth.config.getBooleanValue("authentication"));

        type(card, R.id.etVerifyCode, auth.code);
        click(card, R.id.btnSubmit);
        StandIn.idleUntil(card::isFinishing);
        assertEquals(SignContractActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }
}
