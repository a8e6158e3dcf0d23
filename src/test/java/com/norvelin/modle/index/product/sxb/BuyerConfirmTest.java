/*
 * Covers the buyer's side of factoring tasks: the pending list in RefundActivity and the task page
 * RefundChildActivity. It also covers agreeing through the contract pages and SMS verification,
 * and rejecting a task opened from a push. Each test logs in first and reads the expected numbers
 * and codes from server.factoring. It checks the outcome on the server's own Task objects, whose
 * taskStatus and disposeResult the app's calls change.
 */
package com.norvelin.modle.index.product.sxb;

import static com.norvelin.testing.Screens.awaitNext;
import static com.norvelin.testing.Screens.returnResult;
import static com.norvelin.testing.Screens.text;
import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.modle.index.product.loans.ApplySuccessActivity;
import com.norvelin.testing.Lists;
import com.norvelin.testing.Login;
import com.norvelin.testing.Screens;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.FactoringRoutes;

/** A13 and A14: the buyer's pending list, and a buyer agreeing to or rejecting a task. */
@RunWith(RobolectricTestRunner.class)
public class BuyerConfirmTest extends WithStandIn {

    @Before
    public void setUp() throws Exception {
        Login.through(null);
    }

    /** A14: the product's buyer entry lists the buyer's pending tasks, which open the task. */
    @Test
    public void buyersPendingListShowsTheTasksToConfirm() throws Exception {
        SxbActivity sxb = Robolectric.setupActivity(SxbActivity.class);
        sxb.findViewById(R.id.rlBuyer).performClick();
        RefundActivity refunds = awaitNext(RefundActivity.class);
        RecyclerView list = Lists.of(refunds.findViewById(R.id.recyclerView));
        // Three rows: two tasks and the "没有更多了" footer.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // The list does not follow the server's order: row 0 shows task 1, which is rejected, and
        // row 1 shows task 0, which waits for signing.
        assertEquals("编号  " + server.factoring.tasks.get(1).no, text(Lists.row(list, 0), R.id.tvNumber));
        assertEquals("已拒绝", text(Lists.row(list, 0), R.id.btnStatus));
        assertEquals("待签字", text(Lists.row(list, 1), R.id.btnStatus));
        assertEquals("没有更多了", ((TextView) Lists.row(list, 2)).getText().toString());

        Lists.row(list, 1).performClick();
        RefundChildActivity child = awaitNext(RefundChildActivity.class);
        assertEquals(server.factoring.tasks.get(0).no, text(child, R.id.tvNumber));
    }

    /** A13: agree, read the contract's pages, sign with the SMS code the agreement sent. */
    @Test
    public void buyerAgreesReadsTheContractAndSignsWithTheSmsCode() throws Exception {
        FactoringRoutes.Task task = server.factoring.tasks.get(0);
        RefundActivity refunds = Robolectric.setupActivity(RefundActivity.class);
        RecyclerView list = Lists.of(refunds.findViewById(R.id.recyclerView));
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        Lists.row(list, 1).performClick();
        RefundChildActivity child = awaitNext(RefundChildActivity.class);

        child.findViewById(R.id.btAgree).performClick();
        ShowPdfToImageActivity pages = awaitNext(ShowPdfToImageActivity.class);
        // The contract for task 0 has two pages, so the counter starts at "1/2".
        assertEquals("1/2", text(pages, R.id.tvCountPage));
        pages.findViewById(R.id.btSubmit).performClick();
        VerifySignatureActivity verify = awaitNext(VerifySignatureActivity.class);

        EditText code = (EditText) verify.findViewById(R.id.etCode);
        // A code with an extra "x" in front does not match the server's code, so it is refused and
        // the verification page stays open.
        code.setText("x" + server.factoring.codes.get(task.id));
        verify.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(verify.isFinishing());

        code.setText(server.factoring.codes.get(task.id));
        verify.findViewById(R.id.btnSubmit).performClick();
        idleUntil(verify::isFinishing);
        assertTrue(Screens.started(ApplySuccessActivity.class).getBooleanExtra("sign", false));
        // Agreeing moves the task to checking and records "agree" as its result.
        assertEquals("checking", task.taskStatus);
        assertEquals("agree", task.disposeResult);

        // Results travel back one screen at a time, from verification to the contract pages and
        // then from the pages to the task page; each receiver finishes.
        returnResult(verify, pages);
        assertTrue(pages.isFinishing());
        returnResult(pages, child);
        assertTrue(child.isFinishing());
        // The agreed task leaves the pending list, so three rows become two: one task and the
        // footer.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
    }

    /** A13, opened from a push: the task is fetched by its id, and the buyer rejects it. */
    @Test
    public void aTaskOpenedFromAPushIsFetchedAndCanBeRejected() throws Exception {
        FactoringRoutes.Task task = server.factoring.tasks.get(0);
        RefundChildActivity child = Robolectric.buildActivity(RefundChildActivity.class,
                new Intent().putExtra("pushId", String.valueOf(task.id))).setup().get();
        idleUntil(() -> text(child, R.id.tvNumber).equals(task.no));

        child.findViewById(R.id.btRefuse).performClick();
        idleUntil(child::isFinishing);
        assertEquals("拒绝成功", ShadowToast.getTextOfLatestToast());
        assertEquals("reject", task.disposeResult);
        // Rejecting records "reject" but leaves taskStatus at "pending".
        assertEquals("pending", task.taskStatus);
    }
}
