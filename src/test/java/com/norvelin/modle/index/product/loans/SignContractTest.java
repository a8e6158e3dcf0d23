/*
 * Walks through signing a loan contract. setUp marks the user's certification config as
 * authenticated before logging in, and keeps the server's first loan task, whose SMS code and
 * status the tests read. From the main screen the sign icon opens SignContractActivity, whose list
 * holds one summary row and three contract rows. Each contract opens in ShowPdfToImageActivity;
 * checking the box, submitting and entering the task's code marks the task signed. The other tests
 * cover retrying a file fetch that failed and the notice shown when nothing is left to sign.
 */
package com.norvelin.modle.index.product.loans;

import static com.norvelin.testing.Screens.awaitNext;
import static com.norvelin.testing.Screens.returnResult;
import static com.norvelin.testing.Screens.text;
import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.modle.index.product.sxb.ShowPdfToImageActivity;
import com.norvelin.modle.index.product.sxb.VerifySignatureActivity;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.testing.Lists;
import com.norvelin.testing.Login;
import com.norvelin.testing.Screens;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.ServerUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.LoanRoutes;

/** A18: signing the loan contract, reached from the home page. */
@RunWith(RobolectricTestRunner.class)
public class SignContractTest extends WithStandIn {

    private LoanRoutes.LoanTask task;

    @Before
    public void setUp() throws Exception {
        // Set on the server before logging in, so it is in place whenever the app asks for the
        // config.
        server.certification.config(server.users.users.get(Login.PHONE).id).put("authentication", true);
        Login.through(null);
        task = server.loan.loanTasks.get(0);
    }

    @Test
    public void borrowerReadsTheContractsAgreesAndSignsWithTheSmsCode() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        idleUntil(() -> main.getConfigInfo().isAuthentication());
        main.findViewById(R.id.ivSign).performClick();
        SignContractActivity contract = awaitNext(SignContractActivity.class);
        RecyclerView rows = Lists.of(contract.findViewById(R.id.recyclerView));
        // Four rows: row 0 is the summary with amount and term, and rows 1 to 3 hold the
        // contracts' names.
        idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("50000.00元", text(Lists.row(rows, 0), R.id.tvMoney));
        assertEquals("12个月", text(Lists.row(rows, 0), R.id.tvDate));
        List<String> names = new ArrayList<>();
        for (int row = 1; row < 4; row++) {
            names.add(((TextView) Lists.row(rows, row)).getText().toString());
        }
        assertEquals("代付报销合同", names.get(2));

        // Only the third name is pinned, so the row is found from the names: if "借款合同" is
        // names[0], row 1 is clicked.
        Lists.row(rows, 1 + names.indexOf("借款合同")).performClick();
        assertEquals("1/3", text(awaitNext(ShowPdfToImageActivity.class), R.id.tvCountPage));
        Lists.row(rows, 3).performClick();
        ShowPdfToImageActivity file = awaitNext(ShowPdfToImageActivity.class);
        idleUntil(() -> text(file, R.id.tvCountPage).equals("1/2"));
        // Opened from the contract list, the file page hides its own submit button; signing goes
        // on from the contract page instead.
        assertEquals(View.GONE, file.findViewById(R.id.btSubmit).getVisibility());

        // Submit stays disabled until the agreement box is checked.
        assertFalse(contract.findViewById(R.id.btSubmit).isEnabled());
        ((CheckBox) contract.findViewById(R.id.cb)).setChecked(true);
        contract.findViewById(R.id.btSubmit).performClick();
        VerifySignatureActivity verify = awaitNext(VerifySignatureActivity.class);
        ((EditText) verify.findViewById(R.id.etCode)).setText(server.loan.codes.get(task.id));
        verify.findViewById(R.id.btnSubmit).performClick();
        assertTrue(awaitNext(ApplySuccessActivity.class).getIntent().getBooleanExtra("sign", false));
        assertEquals("signed", task.taskStatus);
        // Handing the verification result back to the contract page makes it finish.
        returnResult(verify, contract);
        assertTrue(contract.isFinishing());
    }

    @Test
    public void aContractFileThatCouldNotBeFetchedIsFetchedAgainOnRetry() throws Exception {
        SignContractActivity contract = Robolectric.setupActivity(SignContractActivity.class);
        RecyclerView rows = Lists.of(contract.findViewById(R.id.recyclerView));
        idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        // baseUrl is static and used by later requests, so the old address is kept to be put back
        // before the retry.
        String address = ServerUrls.baseUrl;
        // Under this address the server answers nothing but "not found".
        ServerUrls.baseUrl = address + "gone/";
        Lists.row(rows, 3).performClick();
        ShowPdfToImageActivity file = awaitNext(ShowPdfToImageActivity.class);
        idleUntil(() -> Screens.withText(file.getWindow().getDecorView(), "点击重试") != null);
        // Restored before tapping retry, so the second fetch goes to the working address and gets
        // the two-page file.
        ServerUrls.baseUrl = address;
        Screens.withText(file.getWindow().getDecorView(), "点击重试").performClick();
        idleUntil(() -> text(file, R.id.tvCountPage).equals("1/2"));
    }

    @Test
    public void withNothingLeftToSignThePageSaysSo() throws Exception {
        // With the first task already signed, the user has nothing left to sign, as the empty
        // notice below expects.
        task.taskStatus = "signed";
        SignContractActivity contract = Robolectric.setupActivity(SignContractActivity.class);
        idleUntil(() -> Screens.withText(contract.getWindow().getDecorView(), "暂无待签合同") != null);
    }
}
