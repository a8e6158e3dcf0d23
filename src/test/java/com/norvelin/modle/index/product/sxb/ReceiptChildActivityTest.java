package com.norvelin.modle.index.product.sxb;

import static com.norvelin.modle.index.product.sxb.ReceiptActivityTest.click;
import static com.norvelin.modle.index.product.sxb.ReceiptActivityTest.receipts;
import static com.norvelin.modle.index.product.sxb.ReceiptActivityTest.row;
import static com.norvelin.modle.index.product.sxb.ReceiptActivityTest.rowText;
import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.norvelin.R;
import com.norvelin.modle.index.product.sxb.bean.ReceiptBean;
import com.norvelin.testing.Login;
import com.norvelin.testing.Pictures;
import com.norvelin.testing.Screens;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import standin.ReceiptRoutes;

/** A17: one buyer's receipt, with voucher photos from the picker. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiptChildActivityTest extends WithStandIn {

    /**
     * Started in setUp before each test. Tests add coloured pictures to it before opening the
     * picker, so the album grid has items to choose from.
     */
    Pictures pictures;

    @Before
    public void setUp() throws Exception {
        pictures = Pictures.start();
    }

    @Test
    public void aBuyersReceiptTakesAmountMemoAndAlbumVouchersAndGoesBackToItsRow() throws Exception {
        // Two pictures, so that pickTwoFromAlbum can select the grid's first two items.
        pictures.add(Color.RED);
        pictures.add(Color.BLUE);
        ReceiptActivity receipts = receipts();
        row(receipts, 0).performClick();
        ReceiptChildActivity child = Screens.next(ReceiptChildActivity.class);
        // A fresh receipt shows a zero amount formatted with two decimals.
        assertEquals("0.00", text(child, R.id.etReceiptMoney));
        Screens.type(child, R.id.etNickName, "老客户");
        Screens.type(child, R.id.etReceiptMoney, "1200");

        pickTwoFromAlbum(child);
        RecyclerView vouchers = (RecyclerView) child.findViewById(R.id.recyclerView);
        // The count is two vouchers plus the trailing add tile: 2 + 1 = 3. pickFromAlbum relies on
        // that add tile being the last adapter position.
        assertEquals(3, vouchers.getAdapter().getItemCount());

        deleteFirstVoucher(child);
        // After the delete, one voucher and the add tile remain: 1 + 1 = 2.
        assertEquals(2, vouchers.getAdapter().getItemCount());

        click(child.findViewById(R.id.btSubmit));
        // The screen finishes only once the submit's server work is done, so the looper is idled
        // until then instead of being checked at once.
        idleUntil(child::isFinishing);
        Screens.returnResult(child, receipts);
        assertEquals("老客户", rowText(receipts, 0, R.id.tvName));
        // The typed 1200 shows with a thousands separator and two decimals, as 1,200.00.
        assertEquals("申请金额：1,200.00元", rowText(receipts, 0, R.id.tvMoney));
        assertEquals("已填写", rowText(receipts, 0, R.id.tvInputState));
        // Looks up the server's draft item for buyer B01 under the logged-in user's id.
        ReceiptRoutes.Item drafted = server.receipts.seller(server.users.users.get(Login.PHONE).id).draft.items.get("B01");
        assertEquals(1200, drafted.amount, 0);
        // Only the voucher left after the delete is stored, and its id resolves to a stored file.
        assertEquals(1, drafted.imageIds.size());
        assertNotNull(server.files.file(drafted.imageIds.get(0)));

        // Opened again and left as it was, the receipt is not sent again.
        row(receipts, 0).performClick();
        ReceiptChildActivity again = Screens.next(ReceiptChildActivity.class);
        // On reopening, the saved amount shows as 1200.00, without the separator the list row
        // uses.
        assertEquals("1200.00", text(again, R.id.etReceiptMoney));
        click(again.findViewById(R.id.btSubmit));
        // With nothing changed, submit finishes the screen at once with RESULT_CANCELED, so no
        // idling is needed before the check.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        assertTrue(again.isFinishing());
    }

    /**
     * Shows that deleting a voucher alone counts as a change. The resubmit returns RESULT_OK and
     * the stored image ids drop from two to one.
     */
    @Test
    public void aVoucherDeletedFromASavedReceiptIsSentThoughAmountAndMemoStay() throws Exception {
        pictures.add(Color.RED);
        pictures.add(Color.BLUE);
        ReceiptActivity receipts = receipts();
        row(receipts, 0).performClick();
        ReceiptChildActivity child = Screens.next(ReceiptChildActivity.class);
        Screens.type(child, R.id.etReceiptMoney, "1200");
        pickTwoFromAlbum(child);
        click(child.findViewById(R.id.btSubmit));
        idleUntil(child::isFinishing);
        Screens.returnResult(child, receipts);
        ReceiptRoutes.Item drafted = server.receipts.seller(server.users.users.get(Login.PHONE).id).draft.items.get("B01");
        // Both picked pictures are stored after the first submit.
        assertEquals(2, drafted.imageIds.size());

        row(receipts, 0).performClick();
        ReceiptChildActivity again = Screens.next(ReceiptChildActivity.class);
        deleteFirstVoucher(again);
        click(again.findViewById(R.id.btSubmit));
        idleUntil(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // drafted is not looked up again after the resubmit, so this check relies on the server
        // updating that same item.
        assertEquals(1, drafted.imageIds.size());
    }

    /**
     * Shows that an amount that is empty, or only a dot, is refused with a toast, and that a
     * failed upload leaves the screen open.
     */
    @Test
    public void anEmptyAmountOrAFailedUploadSendsNothing() throws Exception {
        ReceiptBean receipt = new ReceiptBean();
        receipt.setBuyerEnterpriseId("B01");
        receipt.setBuyerUsableAmount(5000);
        // Built straight from an intent carrying a position and a ReceiptBean for buyer B01,
        // without going through the list screen.
        ReceiptChildActivity child = Robolectric.buildActivity(ReceiptChildActivity.class,
                new Intent().putExtra("position", 0).putExtra("ReceiptBean", receipt)).setup().get();
        // A lone "." is refused with the same toast as an empty field.
        Screens.type(child, R.id.etReceiptMoney, ".");
        click(child.findViewById(R.id.btSubmit));
        assertEquals("请输入申请金额", ShadowToast.getTextOfLatestToast());
        Screens.type(child, R.id.etReceiptMoney, "");
        click(child.findViewById(R.id.btSubmit));
        assertEquals("请输入申请金额", ShadowToast.getTextOfLatestToast());

        Screens.type(child, R.id.etReceiptMoney, "300");
        ImageItem picture = new ImageItem();
        picture.path = pictures.add(Color.GREEN).getAbsolutePath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(picture);
        pickFromAlbum(child);
        // Skips the album grid and feeds the picker's result straight in. The intent must carry
        // the items under EXTRA_RESULT_ITEMS with RESULT_CODE_ITEMS.
        shadowOf(child).receiveResult(Screens.started(ImageGridActivity.class), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // With the server stopped, the upload on submit fails. The screen shows the
        // network-failure toast and does not finish.
        server.stop();
        click(child.findViewById(R.id.btSubmit));
        idleUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(child.isFinishing());
    }

    /** Taps the "add" tile and chooses the album. */
    static void pickFromAlbum(ReceiptChildActivity child) {
        RecyclerView vouchers = (RecyclerView) child.findViewById(R.id.recyclerView);
        // The add tile sits at the last adapter position, count - 1. The album option is then
        // chosen in the dialog the tap opened.
        imageTile(vouchers, vouchers.getAdapter().getItemCount() - 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum).performClick();
    }

    /** Picks the album's first two pictures. */
    static void pickTwoFromAlbum(ReceiptChildActivity child) {
        pickFromAlbum(child);
        ImageGridActivity grid = Screens.next(ImageGridActivity.class);
        GridView album = find(grid.getWindow().getDecorView(), GridView.class);
        // Item clicks on the grid's first two children select pictures 0 and 1. The done button is
        // then found by its exact label, which includes the selected count 2/100.
        album.performItemClick(album.getChildAt(0), 0, 0);
        album.performItemClick(album.getChildAt(1), 1, 1);
        find(grid.getWindow().getDecorView(), "完成(2/100)").performClick();
        Screens.returnResult(grid, child);
    }

    /** Deletes the first voucher in its preview. */
    static void deleteFirstVoucher(ReceiptChildActivity child) {
        imageTile((RecyclerView) child.findViewById(R.id.recyclerView), 0).performClick();
        ImagePreviewDelActivity preview = Screens.next(ImagePreviewDelActivity.class);
        find(preview.getWindow().getDecorView(), "删除").performClick();
        // Back finishes the preview after the delete. returnResult then carries the preview's
        // result to the receipt screen, which updates its list.
        preview.onBackPressed();
        Screens.returnResult(preview, child);
    }

    /**
     * Idles the main looper for 100 ms first so the rows are laid out.
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, and
     * reading itemView would then throw NullPointerException.
     */
    static View imageTile(RecyclerView vouchers, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return vouchers.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view of a type, or the first text view with a text, under a view. */
    static <T extends View> T find(View view, Object typeOrText) {
        // A Class argument matches by isInstance; any other argument matches a TextView whose text
        // equals it. The search is depth-first with children in index order, so the first match in
        // that order wins, and null means no match.
        if (typeOrText instanceof Class ? ((Class<?>) typeOrText).isInstance(view)
                : view instanceof TextView && typeOrText.equals(((TextView) view).getText().toString())) {
            // Unchecked cast: if the caller's T does not fit the found view, the
            // ClassCastException surfaces at the caller.
            return (T) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), typeOrText);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
