package com.norvelin.modle.mine.auth.company;

import static com.norvelin.modle.mine.auth.AuthFlow.clickText;
import static com.norvelin.modle.mine.auth.AuthFlow.find;
import static com.norvelin.modle.mine.auth.AuthFlow.click;
import static com.norvelin.modle.mine.auth.AuthFlow.next;
import static com.norvelin.modle.mine.auth.AuthFlow.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norvelin.GestureSettings;
import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.baselib.widget.citypickerview.widget.CityPickerDialog;
import com.norvelin.modle.index.product.sxb.SxbActivity;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.modle.mine.auth.AuthFlow;
import com.norvelin.testing.Lists;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import standin.CertificationRoutes;

/** A22-A24: the three enterprise steps, each reached through the app's auth routing. */
@RunWith(RobolectricTestRunner.class)
public class CompanyAuthTest extends WithStandIn {

    private static final String USC_COMPANY = "杭州明远贸易有限公司";

    private CertificationRoutes.Auth auth;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        auth = server.certification.of(server.users.users.get(Login.PHONE).id);
        auth.config.put("authentication", true);
        auth.config.put("personal", false);
    }

    /** Logs in with the state set so far and opens the product, whose routing starts a step. */
    private <T extends Activity> T openProduct(Class<T> step) throws Exception {
        if (main == null) {
            main = AuthFlow.loggedIn();
        }
        ((RecyclerView) main.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        final T screen = next(step);
        if (screen instanceof CompanyAuthOneActivity) {
            StandIn.idleUntil(() -> screen.findViewById(R.id.etCompanyName).isShown());
        }
        return screen;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String status(Activity activity) {
        return ((BaseActivity) activity).getConfigInfo().getEnterpriseAuthStatus();
    }

    /** A22: leaving the name field looks the company up and fills the form; step 2 follows. */
    @Test
    public void stepOneLooksTheCompanyUpByNameAndGoesOnToTheAccount() throws Exception {
        CompanyAuthOneActivity one = openProduct(CompanyAuthOneActivity.class);
        lookUp(one);
        assertTrue(((CheckBox) one.findViewById(R.id.cbUnifyCode)).isChecked());
        assertFalse(one.findViewById(R.id.etLegalPenson).isEnabled());

        click(one, R.id.btnNext);
        StandIn.idleUntil(one::isFinishing);
        next(CompanyAuthTwoActivity.class);
        assertEquals("infoAuth", auth.config.getString("enterpriseAuthStatus"));
        assertEquals("infoAuth", status(one));
    }

    /** Types the company's name and leaves the field, which looks the company up. */
    private static void lookUp(CompanyAuthOneActivity one) throws Exception {
        type(one, R.id.etCompanyName, USC_COMPANY);
        one.findViewById(R.id.etCompanyName).requestFocus();
        one.findViewById(R.id.etLegalPenson).requestFocus();
        StandIn.idleUntil(() -> "张明远".equals(text(one, R.id.etLegalPenson)));
    }

    /** A22: a company whose account was checked before passes at once; from the product it goes on. */
    @Test
    public void stepOnePassesAtOnceACompanyWhoseAccountWasChecked() throws Exception {
        auth.config.put("personal", true);
        server.certification.verified.add(USC_COMPANY);
        CompanyAuthOneActivity one = openProduct(CompanyAuthOneActivity.class);
        lookUp(one);
        click(one, R.id.btnNext);
        StandIn.idleUntil(one::isFinishing);
        next(SxbActivity.class);
        assertTrue(auth.config.getBooleanValue("enterpriseAuth"));
        assertTrue(one.getConfigInfo().isEnterpriseAuth());
    }

    /** A22: the code is checked as the kind the box names (registration number here, not USC). */
    @Test
    public void stepOneRefusesTheCodeUnderTheWrongKind() throws Exception {
        CompanyAuthOneActivity one = openProduct(CompanyAuthOneActivity.class);
        type(one, R.id.etCompanyName, "广州恒信五金制品厂");
        type(one, R.id.etOrganizationCodeOrUnifyCode, "440101000123456");
        type(one, R.id.etLegalPenson, "李恒信");
        type(one, R.id.etLegalPensonIdCard, "44010619750505234X");
        click(one, R.id.cbUnifyCode);
        click(one, R.id.btnNext);
        StandIn.idleUntil(() -> "企业信息与工商登记不符".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(one.isFinishing());
        assertEquals("authFailed", auth.config.getString("enterpriseAuthStatus"));

        click(one, R.id.cbREGCode);
        assertFalse(((CheckBox) one.findViewById(R.id.cbUnifyCode)).isChecked());
        click(one, R.id.btnNext);
        StandIn.idleUntil(one::isFinishing);
        assertEquals("infoAuth", auth.config.getString("enterpriseAuthStatus"));
    }

    /** A22: a personal user may skip the enterprise steps, and is not asked again. */
    @Test
    public void personalUserSkipsTheEnterpriseSteps() throws Exception {
        auth.config.put("personal", true);
        CompanyAuthOneActivity one = openProduct(CompanyAuthOneActivity.class);
        assertTrue(clickText(one.findViewById(R.id.titleBar), "跳过"));
        assertEquals("Y", DataCache.get(one).getAsString("SkippedAuth"));
        next(SxbActivity.class);
        openProduct(SxbActivity.class);
    }

    /** Picks the city (the picker's first), the bank and its first branch there, and types the card. */
    private void fillAccount(CompanyAuthTwoActivity two, String cardNo) throws Exception {
        click(two, R.id.llAddress);
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CityPickerDialog);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals("北京市北京市", text(two, R.id.tvAddress));

        click(two, R.id.llBank);
        BankListActivity banks = next(BankListActivity.class);
        View bankList = banks.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> find(bankList, "招商银行") != null);
        ((TextView) banks.findViewById(R.id.etSearch)).setText("工商");
        StandIn.idleUntil(() -> find(bankList, "招商银行") == null);
        assertTrue(clickText(bankList, "中国工商银行"));
        assertEquals("中国工商银行", text(two, R.id.tvBank));

        click(two, R.id.llBankSubbranch);
        BankSubbranchListActivity branches = next(BankSubbranchListActivity.class);
        View branchList = branches.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> find(branchList, "中国工商银行北京海淀支行") != null);
        assertNull(find(branchList, "中国建设银行北京东城支行"));
        assertTrue(clickText(branchList, "中国工商银行北京朝阳支行"));
        assertEquals("中国工商银行北京朝阳支行", text(two, R.id.tvBankSubranch));
        type(two, R.id.etBankCardNumber, cardNo);
        click(two, R.id.btnSubmit);
        StandIn.idleUntil(two::isFinishing);
    }

    /** A23: a bank search typed while the next page loads goes on with its own pages only. */
    @Test
    public void aBankSearchTypedWhileTheNextPageLoadsKeepsToItsOwnPages() throws Exception {
        int size = GestureSettings.pageSize;
        GestureSettings.pageSize = 1; // one bank a page
        try {
            ActivityController<BankListActivity> banks = Robolectric.buildActivity(BankListActivity.class).create();
            Thread.sleep(1000);
            // Laid out, the first bank's footer asks for the next page; the search is typed before
            // that page is in.
            banks.start().resume().visible();
            View list = banks.get().findViewById(R.id.recyclerView);
            ((TextView) banks.get().findViewById(R.id.etSearch)).setText("商");
            StandIn.idleUntil(() -> find(list, "招商银行") != null);
            assertNull(find(list, "中国农业银行"));
        } finally {
            GestureSettings.pageSize = size;
        }
    }

    /** A23: the branch list opened with a keyword goes on from its first page to the second. */
    @Test
    public void branchesOfTheOpeningKeywordGoOnPageByPage() throws Exception {
        int size = GestureSettings.pageSize;
        GestureSettings.pageSize = 1; // one branch a page
        try {
            ActivityController<BankSubbranchListActivity> branches = Robolectric.buildActivity(BankSubbranchListActivity.class,
                    new Intent().putExtra("keyWord", "北京").putExtra("cityId", "1101").putExtra("bankId", "102")).create();
            // Both first-page answers (the keyword's and the opening's) are in before the list is laid out.
            Thread.sleep(1000);
            branches.start().resume().visible();
            View list = branches.get().findViewById(R.id.recyclerView);
            StandIn.idleUntil(() -> find(list, "中国工商银行北京海淀支行") != null);
        } finally {
            GestureSettings.pageSize = size;
        }
    }

    /** A23 from Mine: the province list is fetched and kept, the account is taken and paid into. */
    @Test
    public void stepTwoTakesTheAccountAndTheStandInPaysIntoIt() throws Exception {
        auth.config.put("enterpriseAuthStatus", "infoAuth");
        main = AuthFlow.loggedIn();
        // The main screen keeps the list once logged in; without it the step fetches its own.
        StandIn.idleUntil(() -> DataCache.get(main).getAsString("ProvinceDataJson") != null);
        DataCache.get(main).put("ProvinceDataJson", "");
        click(main, R.id.tabMine);
        click(main, R.id.rlCompanyAuth);
        CompanyAuthTwoActivity two = next(CompanyAuthTwoActivity.class);
        fillAccount(two, "11001020300056789");
        assertFalse(DataCache.get(two).getAsString("ProvinceDataJson").isEmpty());
        next(CompanyAuthThreeActivity.class);
        assertEquals("toPay", auth.config.getString("enterpriseAuthStatus"));
        assertEquals("toPay", status(two));
        assertNotNull(auth.paidAmount);
    }

    /** A23: a refused account resets the status; the routing starts over at step 1, filled in. */
    @Test
    public void refusedAccountStartsOverAtStepOneWithTheCompanyFilledIn() throws Exception {
        auth.config.put("enterpriseAuthStatus", "infoAuth");
        auth.company = server.certification.companies.get(USC_COMPANY);
        CompanyAuthTwoActivity two = openProduct(CompanyAuthTwoActivity.class);
        fillAccount(two, "123");
        assertEquals("账户信息有误，请重新认证", ShadowToast.getTextOfLatestToast());
        assertEquals("noAuth", auth.config.getString("enterpriseAuthStatus"));
        assertEquals("noAuth", status(two));

        CompanyAuthOneActivity one = openProduct(CompanyAuthOneActivity.class);
        assertEquals(USC_COMPANY, text(one, R.id.etCompanyName));
        assertEquals("张明远", text(one, R.id.etLegalPenson));
    }

    /** A24: the amount paid in step 2 completes the enterprise check. */
    @Test
    public void stepThreeChecksThePaidAmount() throws Exception {
        auth.config.put("enterpriseAuthStatus", "toPay");
        auth.company = server.certification.companies.get(USC_COMPANY);
        auth.paidAmount = new BigDecimal("0.42");
        CompanyAuthThreeActivity three = openProduct(CompanyAuthThreeActivity.class);
        type(three, R.id.etMoney, "0.42");
        click(three, R.id.btnSubmit);
        StandIn.idleUntil(three::isFinishing);
        next(SxbActivity.class);
        assertTrue(auth.config.getBooleanValue("enterpriseAuth"));
        assertTrue(three.getConfigInfo().isEnterpriseAuth());
    }

    /** A24: a wrong amount resets the status, on the stand-in and in the app. */
    @Test
    public void wrongAmountResetsTheStatus() throws Exception {
        auth.config.put("enterpriseAuthStatus", "toPay");
        auth.company = server.certification.companies.get(USC_COMPANY);
        auth.paidAmount = new BigDecimal("0.42");
        CompanyAuthThreeActivity three = openProduct(CompanyAuthThreeActivity.class);
        type(three, R.id.etMoney, "0.24");
        click(three, R.id.btnSubmit);
        StandIn.idleUntil(three::isFinishing);
        assertEquals("打款金额不正确，请重新认证", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.config.getBooleanValue("enterpriseAuth"));
        assertEquals("noAuth", auth.config.getString("enterpriseAuthStatus"));
        assertEquals("noAuth", status(three));
    }
}
