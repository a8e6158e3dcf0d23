/*
 * Opens the contract viewer for the logged-in user's first pending factoring task. The task
 * reaches the viewer as a RecordBean built from the server's task plus its contract PDF address.
 * The PDF is saved under the public downloads folder and shown one page at a time. Tapping the
 * page counter steps through the pages, and submit leads to code verification. Verification opens
 * the apply-success screen and sets the task to checking. ShadowPdfProcessor is installed as a
 * shadow for the whole class.
 */
package com.norvelin.modle.index.product.sxb;

import static com.norvelin.modle.index.product.sxb.ReceiptActivityTest.click;
import static com.norvelin.modle.index.product.sxb.ReceiptActivityTest.next;
import static com.norvelin.modle.index.product.sxb.ReceiptActivityTest.sign;
import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.modle.index.product.loans.ApplySuccessActivity;
import com.norvelin.modle.record.bean.RecordBean;
import com.norvelin.testing.Login;
import com.norvelin.testing.Screens;
import com.norvelin.testing.ShadowPdfProcessor;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import standin.FactoringRoutes;

/** A34: the contract PDF of a record, downloaded and shown a page at a time, then agreed to. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfProcessor.class)
public class ShowPdfActivityTest extends WithStandIn {

    @Test
    public void theContractIsDownloadedShownPageByPageAndAgreedTo() throws Exception {
        String userId = server.users.users.get(Login.PHONE).id;
        FactoringRoutes.Task task = null;
        // Keeps the first task, in list order, that the user owns and that is pending; later
        // matches leave task unchanged. With no match, task stays null and the test fails with
        // NullPointerException.
        for (FactoringRoutes.Task each : server.factoring.tasks) {
            task = task == null && each.owner.equals(userId) && each.taskStatus.equals("pending") ? each : task;
        }
        // Converting to JSON and then to a RecordBean gives the screen the task's fields plus
        // contractPdfFile.
        JSONObject record = (JSONObject) JSON.toJSON(task);
        record.put("contractPdfFile", server.receipts.contractPdfFile(task));
        Login.through(new Intent());

        ShowPdfActivity pdf = Robolectric.buildActivity(ShowPdfActivity.class,
                new Intent().putExtra("RecordBean", record.toJavaObject(RecordBean.class))).setup().get();
        final TextView page = (TextView) pdf.findViewById(R.id.tvCountPage);
        // The counter reads 1/2 only after the PDF is downloaded and its first page shown.
        idleUntil(() -> "1/2".equals(page.getText().toString()));
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), task.no + ".pdf").exists());
        // Each tap on the counter advances a page and wraps: 1/2 to 2/2, then back to 1/2.
        for (String next : new String[]{"2/2", "1/2"}) {
            page.performClick();
            assertEquals(next, page.getText().toString());
        }

        click(pdf.findViewById(R.id.btSubmit));
        VerifySignatureActivity signature = next(VerifySignatureActivity.class);
        // The task id reaches verification as the int extra taskId. A missing extra would read 0
        // and fail the check.
        assertEquals(task.id, signature.getIntent().getIntExtra("taskId", 0));
        sign(signature, server.factoring.codes.get(task.id));
        idleUntil(signature::isFinishing);
        Screens.started(ApplySuccessActivity.class);
        // Returning the verification result makes the viewer finish.
        Screens.returnResult(signature, pdf);
        assertTrue(pdf.isFinishing());
        assertEquals("checking", task.taskStatus);
    }
}
