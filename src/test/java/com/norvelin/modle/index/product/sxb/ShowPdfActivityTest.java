package com.norvelin.modle.index.product.sxb;

import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.modle.record.bean.RecordBean;
import com.norvelin.testing.Login;
import com.norvelin.testing.ShadowPdfProcessor;
import com.norvelin.testing.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import standin.ReceiptRoutes;
import standin.StandInServer;

/** A34: the contract PDF of a record, downloaded and shown a page at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPdfProcessor.class)
public class ShowPdfActivityTest {

    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theContractIsDownloadedAndShownPageByPage() throws Exception {
        ReceiptRoutes.Seller seller = server.receipts.seller(server.users.users.get(Login.PHONE).id);
        server.receipts.draft(seller, seller.buyers.get(0), "", 1000, new ArrayList<String>());
        server.receipts.draft(seller, seller.buyers.get(2), "", 2000, new ArrayList<String>());
        JSONObject record = new JSONObject();
        record.put("id", 7);
        record.put("contractPdfFile", server.receipts.contractPdfFile(seller.draft.id));
        Login.through(new Intent());

        ShowPdfActivity pdf = Robolectric.buildActivity(ShowPdfActivity.class,
                new Intent().putExtra("RecordBean", record.toJavaObject(RecordBean.class))).setup().get();
        final TextView page = (TextView) pdf.findViewById(R.id.tvCountPage);
        idleUntil(() -> "1/3".equals(page.getText().toString()));
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "contract_" + seller.draft.id + ".pdf").exists());
        for (String next : new String[]{"2/3", "3/3", "1/3"}) {
            page.performClick();
            assertEquals(next, page.getText().toString());
        }
    }
}
