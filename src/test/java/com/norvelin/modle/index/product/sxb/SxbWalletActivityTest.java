/*
 * Exercises the wallet's demo receipt list, built on ReceiptActivityCopy and ReceiptBeanCopy. It
 * loads ten rows, then fills the first row with an amount and two album pictures that upload one
 * at a time. Deleting pictures removes them from the bean's list and from the row's image strip,
 * in order. After submit, a newly built wallet shows the submitted amount as its sum. Camera and
 * storage permissions are granted up front, before any screen opens.
 */
package com.norvelin.modle.index.product.sxb;

import static com.norvelin.modle.index.product.sxb.ReceiptActivityTest.click;
import static com.norvelin.modle.index.product.sxb.ReceiptActivityTest.list;
import static com.norvelin.modle.index.product.sxb.ReceiptActivityTest.row;
import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.widget.recycleview.adapter.RecyclerAdapter;
import com.norvelin.modle.index.product.sxb.bean.ReceiptBeanCopy;
import com.norvelin.testing.Pictures;
import com.norvelin.testing.Screens;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** A34: the wallet and its demo receipt screen, whose pictures go up with file/upload. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SxbWalletActivityTest extends WithStandIn {

    @Test
    @SuppressWarnings("unchecked")
    public void aDemoReceiptWithPicturesShowsInTheWallet() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Pictures pictures = Pictures.start();
        SxbWalletActivity wallet = Robolectric.buildActivity(SxbWalletActivity.class).setup().get();
        click(wallet.findViewById(R.id.btReceipt));
        ReceiptActivityCopy receipt = Screens.next(ReceiptActivityCopy.class);
        // Two seconds of looper time let the list load. The row count is then checked once,
        // without polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<ReceiptBeanCopy> rows = ((RecyclerAdapter<ReceiptBeanCopy>) list(receipt).getAdapter()).getData();
        assertEquals(10, rows.size());

        row(receipt, 0).findViewById(R.id.flCb).performClick();
        ((EditText) row(receipt, 0).findViewById(R.id.etMoney)).setText("800");
        row(receipt, 0).findViewById(R.id.ivArrow).performClick();
        addPicture(receipt, pictures.add(Color.RED), rows.get(0));
        addPicture(receipt, pictures.add(Color.BLUE), rows.get(0));
        // Bound again (as a loaded page rebinds the rows), the row shows its own two pictures.
        list(receipt).getAdapter().notifyDataSetChanged();
        ViewGroup images = (ViewGroup) row(receipt, 0).findViewById(R.id.llImage);
        assertEquals(2, images.getChildCount());
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, images.getChildAt(i).findViewById(R.id.ivDelete).getVisibility());
        }
        // Keeps the second picture, so the check below can show that deleting the first shifts it
        // to index 0.
        String blue = rows.get(0).getImagesList().get(1);
        images.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        assertEquals(blue, rows.get(0).getImagesList().get(0));
        images.getChildAt(0).findViewById(R.id.ivDelete).performClick();
        assertTrue(rows.get(0).getImagesList().isEmpty());
        // Each delete shrinks both the bean's list and the strip's child views, down to none.
        assertEquals(0, images.getChildCount());

        click(receipt.findViewById(R.id.btSubmit));
        assertEquals("发起收款成功！等待确认", ShadowToast.getTextOfLatestToast());
        assertTrue(receipt.isFinishing());
        wallet = Robolectric.buildActivity(SxbWalletActivity.class).setup().get();
        // A wallet built after the first one closed shows 800, the amount typed into the first
        // row, so the submitted amount outlives the receipt screen.
        assertEquals("800", ((TextView) wallet.findViewById(R.id.tvWalletSum)).getText().toString());
    }

    /** Adds a picture to the first row from the album; its upload then runs. */
    static void addPicture(Activity receipt, File picture, ReceiptBeanCopy row) throws Exception {
        // The count is taken before the tap so that the wait below can tell when this picture's
        // entry arrives.
        int count = row.getImagesList().size();
        row(receipt, 0).findViewById(R.id.ivAdd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum).performClick();
        // The album opens as an ACTION_PICK intent. Its result carries the picture file as a file
        // URI.
        Intent album = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(receipt).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The row's list grows only after the upload finishes, so the looper is idled until it
        // holds count + 1 entries.
        idleUntil(() -> row.getImagesList().size() == count + 1);
    }
}
