package com.norvelin.modle.index.product.sxb;

import static com.norvelin.testing.Screens.awaitNext;
import static com.norvelin.testing.Screens.returnResult;
import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.modle.index.product.loans.ApplySuccessActivity;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.modle.main.RecordFragment;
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

import standin.FactoringRoutes;

/** A15: the seller confirms a pay notice and signs its financing confirmation. */
@RunWith(RobolectricTestRunner.class)
public class SellerConfirmTest extends WithStandIn {

    /**
     * The server's third task (index 2). Its id, verification code and pay notice id drive each
     * test.
     */
    private FactoringRoutes.Task task;

    @Before
    public void setUp() throws Exception {
        // Set on the server before logging in, so the state the app loads afterwards already
        // reports authentication.
        server.certification.config(server.users.users.get(Login.PHONE).id).put("authentication", true);
        Login.through(null);
        task = server.factoring.tasks.get(2);
    }

    @Test
    public void sellerOpensThePendingNoticeFromTheRecordsAndSignsItsConfirmation() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tabRecord).performClick();
        // The records tab is the second fragment in Main's manager, and the pending list is that
        // tab's first child fragment. These indexes follow the order the fragments were added.
        RecordFragment records = (RecordFragment) main.getSupportFragmentManager().getFragments().get(1);
        RecyclerView pending = Lists.of(records.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView));
        // Waits both for rows and for the authentication flag in Main's config before tapping a
        // row.
        idleUntil(() -> pending.getAdapter().getItemCount() > 0 && main.getConfigInfo().isAuthentication());
        Lists.row(pending, 0).performClick();
        SignatureActivity signature = awaitNext(SignatureActivity.class);
        RecyclerView items = Lists.of(signature.findViewById(R.id.recyclerView));
        // Three rows: a total header at row 0, then one row per buyer.
        idleUntil(() -> items.getAdapter().getItemCount() == 3);
        assertEquals("申请总金额：150000.00元", ((TextView) Lists.row(items, 0)).getText().toString());
        assertEquals("上海明远贸易有限公司", Screens.text(Lists.row(items, 1), R.id.tvName));
        // Buyer amounts use a thousands separator, while the total header does not.
        assertEquals("申请金额：90,000.00元", Screens.text(Lists.row(items, 1), R.id.tvMoney));

        signature.findViewById(R.id.btSubmit).performClick();
        ShowPdfToImageActivity pages = awaitNext(ShowPdfToImageActivity.class);
        // The PDF viewer opens on page 1 of 3.
        assertEquals("1/3", Screens.text(pages, R.id.tvCountPage));
        pages.findViewById(R.id.btSubmit).performClick();
        VerifySignatureActivity verify = awaitNext(VerifySignatureActivity.class);
        ((EditText) verify.findViewById(R.id.etCode)).setText(server.factoring.codes.get(task.id));
        verify.findViewById(R.id.btnSubmit).performClick();
        awaitNext(ApplySuccessActivity.class);
        // After the code is verified, the server's task reads checking.
        assertEquals("checking", task.taskStatus);

        // Results are passed back in reverse order of opening. The signature screen finishes once
        // the pages screen returns to it.
        returnResult(verify, pages);
        returnResult(pages, signature);
        assertTrue(signature.isFinishing());
    }

    @Test
    public void aNoticeOpenedFromAPushIsShownWithoutSubmit() throws Exception {
        // A pushId extra opens the notice directly. In that mode the submit button is GONE.
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class,
                new Intent().putExtra("pushId", String.valueOf(task.id))).setup().get();
        RecyclerView items = Lists.of(signature.findViewById(R.id.recyclerView));
        idleUntil(() -> items.getAdapter().getItemCount() == 3);
        assertEquals("杭州禾丰供应链有限公司", Screens.text(Lists.row(items, 2), R.id.tvName));
        assertEquals(View.GONE, signature.findViewById(R.id.btSubmit).getVisibility());
    }

    @Test
    public void aPushedTaskThatCouldNotBeFetchedIsFetchedAgainOnRetry() throws Exception {
        // An id past the current task count, so the first fetch finds no task and shows its
        // not-found message.
        String id = String.valueOf(server.factoring.tasks.size() + 1);
        SignatureActivity signature = Robolectric.buildActivity(SignatureActivity.class,
                new Intent().putExtra("pushId", id)).setup().get();
        View screen = signature.getWindow().getDecorView();
        idleUntil(() -> Screens.withText(screen, "任务不存在") != null);
        // The added task is expected to take the pushed id. It copies the pay notice id, so the
        // retry loads the same three rows.
        server.factoring.addTask("1", "sellerConfirm", "赊销宝", "150000.00").factoringPayNoticeId = task.factoringPayNoticeId;

        Screens.withText(screen, "点击重试").performClick();
        RecyclerView items = Lists.of(signature.findViewById(R.id.recyclerView));
        idleUntil(() -> items.getAdapter().getItemCount() == 3);
    }
}
