/*
 * Covers the seller's receipt application in ReceiptActivity. The tests check drafts listed first,
 * checking only buyers of one style, and the submitted sum taken from a usable amount of 300000.
 * They also check signing pay notices with SMS codes, a search answered without data, and search
 * and paging. setUp marks the user as authenticated and enterprise-authenticated and keeps the
 * seller the server holds for that user. The static helpers reach the list inside the
 * RefreshRecyclerView, scroll a row into view before using it, click and then run the main looper,
 * and wait for the next started screen.
 */
package com.norvelin.modle.index.product.sxb;

import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.widget.recycleview.adapter.RecyclerAdapter;
import com.norvelin.modle.index.product.loans.ApplySuccessActivity;
import com.norvelin.modle.index.product.sxb.bean.ReceiptBean;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.testing.Login;
import com.norvelin.testing.Screens;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.IndexRoutes;
import standin.ReceiptRoutes;

/** A16: the seller's receipt application, from the home tab's factoring product. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReceiptActivityTest extends WithStandIn {

    /**
     * Taken from the server in setUp; tests add drafts to it and then read its usableAmount,
     * notices and draft to see what a submit changed.
     */
    ReceiptRoutes.Seller seller;

    @Before
    public void setUp() throws Exception {
        String userId = server.users.users.get(Login.PHONE).id;
        server.certification.config(userId).put("authentication", true);
        server.certification.config(userId).put("enterpriseAuth", true);
        // Set here, before each test logs in, so the user already carries both flags when the app
        // reads the config.
        seller = server.receipts.seller(userId);
    }

    @Test
    public void draftsComeFirstAndOnlyBuyersOfOneStyleAreSubmittedTogether() throws Exception {
        // Three drafts are made, in order, for buyers 4, 1 and 0 with 1500, 800 and 2000; only the
        // last carries the text "老客户".
        server.receipts.draft(seller, seller.buyers.get(4), "", 1500, new ArrayList<String>());
        server.receipts.draft(seller, seller.buyers.get(1), "", 800, new ArrayList<String>());
        server.receipts.draft(seller, seller.buyers.get(0), "老客户", 2000, new ArrayList<String>());
        ReceiptActivity receipts = openReceipts();

        List<ReceiptBean> rows = rows(receipts);
        // The first page holds 20 rows and each buyer appears once, so a drafted buyer is not
        // listed a second time as a plain row.
        assertEquals(20, rows.size());
        Set<String> buyers = new HashSet<>();
        for (int i = 0; i < rows.size(); i++) {
            assertTrue(buyers.add(rows.get(i).getBuyerEnterpriseId()));
            // Only the first three rows have a payItemId, so the three drafts lead the list.
            assertEquals(i < 3, rows.get(i).getPayItemId() != null);
        }
        assertEquals("老客户", rowText(receipts, 2, R.id.tvName));
        // Row 2 is buyer 0's draft, the last one made; its amount of 2000 is shown with a
        // thousands separator and two decimals.
        assertEquals("申请金额：2,000.00元", rowText(receipts, 2, R.id.tvMoney));

        click(receipts.findViewById(R.id.btSubmit));
        assertEquals("请选择还款人", ShadowToast.getTextOfLatestToast());
        check(receipts, 0);
        check(receipts, 1);
        // Rows 0 and 1 are buyers of different styles, so checking row 1 after row 0 is refused
        // with this toast and row 1 stays unchecked.
        assertEquals("请选择相同类型的买方", ShadowToast.getTextOfLatestToast());
        check(receipts, 2);
        assertTrue(rows.get(0).isChecked() && !rows.get(1).isChecked() && rows.get(2).isChecked());
        // The checked drafts add up to 1500 + 2000 = 3500, written here with one decimal and no
        // separator, unlike the list.
        assertEquals("3500.0元", ((TextView) receipts.findViewById(R.id.tvCurrentMoney)).getText().toString());

        click(receipts.findViewById(R.id.btSubmit));
        idleUntil(receipts::isFinishing);
        assertTrue(Screens.started(ApplySuccessActivity.class).getBooleanExtra("sign", false));
        assertEquals(300000 - 3500, seller.usableAmount, 0);
        // One item remains in the draft, matching the one draft of the three that was not
        // submitted.
        assertEquals(1, seller.draft.items.size());
    }

    @Test
    public void orangeNoticesAndAdvancesAreSignedWithTheCodeSentForThem() throws Exception {
        server.receipts.draft(seller, seller.buyers.get(1), "", 800, new ArrayList<String>());
        ReceiptActivity receipts = receipts();
        check(receipts, 0);
        click(receipts.findViewById(R.id.btSubmit));
        VerifySignatureActivity signature = next(VerifySignatureActivity.class);
        // The signing page receives the pay notice's id; the notice stays in "toSign" until the
        // code is accepted.
        long noticeId = signature.getIntent().getLongExtra("payNoticeId", 0);
        assertEquals("toSign", seller.notices.get(noticeId).status);
        // Whichever of "111111" and "222222" differs from the server's code is sent, so this first
        // try is sure to be refused.
        sign(signature, server.receipts.signCodes.get(noticeId).equals("111111") ? "222222" : "111111");
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        sign(signature, server.receipts.signCodes.get(noticeId));
        idleUntil(signature::isFinishing);
        Screens.started(ApplySuccessActivity.class);
        Screens.returnResult(signature, receipts);
        assertTrue(receipts.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(receipts).getResultCode());
        assertEquals("finish", seller.notices.get(noticeId).status);
        assertEquals(300000 - 800, seller.usableAmount, 0);

        // A fresh application page for the advance path: row 3 is checked and the advance submit
        // is used instead of the normal one.
        receipts = loaded(Robolectric.buildActivity(ReceiptActivity.class).setup().get());
        check(receipts, 3);
        click(receipts.findViewById(R.id.btAdvanceSubmit));
        signature = next(VerifySignatureActivity.class);
        noticeId = signature.getIntent().getLongExtra("payNoticeId", 0);
        // The notice made by the advance submit holds buyer 3, the buyer checked at row 3.
        assertEquals(seller.buyers.get(3), seller.notices.get(noticeId).items.values().iterator().next().buyer);
        sign(signature, server.receipts.signCodes.get(noticeId));
        idleUntil(signature::isFinishing);
        assertEquals("finish", seller.notices.get(noticeId).status);
    }

    @Test
    public void aListAnswerWithoutDataKeepsWhatTheSubmitChecksAgainst() throws Exception {
        server.receipts.draft(seller, seller.buyers.get(0), "老客户", 2000, new ArrayList<String>());
        ReceiptActivity receipts = receipts();
        check(receipts, 0);
        // A one-element array lets the handler, a lambda, flip the flag the test waits on.
        boolean[] asked = {false};
        // The answer to the search has no data.
        server.app.on("GET factoring/buyer", call -> {
            asked[0] = true;
            return null;
        });
        Screens.type(receipts, R.id.etSearch, "建材");
        idleUntil(() -> asked[0]);
        // 300 ms of real time and then a run of the main looper let the empty answer be handled in
        // full before submit. The submit must still find the checked draft and take 2000.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        click(receipts.findViewById(R.id.btSubmit));
        idleUntil(receipts::isFinishing);
        assertEquals(300000 - 2000, seller.usableAmount, 0);
    }

    @Test
    public void buyersAreFoundByNameAndLoadedPageByPage() throws Exception {
        final ReceiptActivity receipts = receipts();
        assertEquals(20, rows(receipts).size());
        // Scrolling to position 20, just past the 20 loaded rows, makes the list fetch its next
        // page, which holds 2 more.
        list(receipts).scrollToPosition(20);
        idleUntil(() -> rows(receipts).size() == 22);

        Screens.type(receipts, R.id.etSearch, "纺织");
        idleUntil(() -> rows(receipts).size() == 11);
        for (ReceiptBean row : rows(receipts)) {
            assertTrue(row.getBuyerName().contains("纺织"));
        }
        check(receipts, 10);
        // The buyer in row 10 has a usable amount of 0, so its check is refused with this toast
        // and the row stays unchecked.
        assertEquals("此买方可用额度为0，暂不可进行收款操作", ShadowToast.getTextOfLatestToast());
        assertFalse(rows(receipts).get(10).isChecked());
    }

    // ---------------------------------------------------------------------------------------------

    /** Logs in from the home tab, opens the factoring product and its receipt application. */
    ReceiptActivity openReceipts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView products = (RecyclerView) main.findViewById(R.id.recyclerView);
        idleUntil(() -> products.getChildCount() > 0);
        // The product's place in server.index.products is used as its child index, which holds
        // while the home list shows products in the server's order from the top.
        View factoring = products.getChildAt(server.index.products.indexOf(factoringProduct()));
        // Logged out, the first tap starts LoginActivity. After logging in through that intent and
        // waiting for the enterprise flag in the main screen's config, the second tap opens the
        // factoring product.
        factoring.performClick();
        Login.through(Screens.started(LoginActivity.class));
        idleUntil(() -> main.getConfigInfo().isEnterpriseAuth());
        factoring.performClick();
        click(Screens.next(SxbActivity.class).findViewById(R.id.rlSeller));
        return loaded(Screens.next(ReceiptActivity.class));
    }

    IndexRoutes.Product factoringProduct() {
        for (IndexRoutes.Product product : server.index.products) {
            if (product.sortCode == 1) {
                return product;
            }
        }
        throw new AssertionError();
    }

    /** The receipt application, logged in, with its first page shown. */
    static ReceiptActivity receipts() throws Exception {
        Login.through(new Intent());
        return loaded(Robolectric.buildActivity(ReceiptActivity.class).setup().get());
    }

    static ReceiptActivity loaded(final ReceiptActivity receipts) throws Exception {
        idleUntil(() -> !rows(receipts).isEmpty());
        return receipts;
    }

    /** Runs the main looper until the app has started the next screen, and shows it. */
    static <T extends Activity> T next(Class<T> type) throws Exception {
        // Peeking does not consume the intent, so it is still there when Screens.next is called.
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Screens.next(type);
    }

    static void sign(VerifySignatureActivity signature, String code) {
        Screens.type(signature, R.id.etCode, code);
        click(signature.findViewById(R.id.btnSubmit));
    }

    /** The list inside a RefreshRecyclerView. */
    static RecyclerView list(Activity activity) {
        // The first child of the RefreshRecyclerView is a container, and the list is the first of
        // that container's children that is a RecyclerView.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.recyclerView)).getChildAt(0);
        for (int i = 0; ; i++) {
            if (swipe.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) swipe.getChildAt(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    static List<ReceiptBean> rows(ReceiptActivity receipts) {
        // getData is the adapter's own list, so the beans read here show the checked state the
        // screen gives them.
        return ((RecyclerAdapter<ReceiptBean>) list(receipts).getAdapter()).getData();
    }

    /** A row of the list, scrolled into view. */
    static View row(Activity activity, int row) {
        list(activity).scrollToPosition(row);
        // 100 ms of main-looper time lets the scroll lay out the row so that its view holder
        // exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list(activity).findViewHolderForAdapterPosition(row).itemView;
    }

    static String rowText(ReceiptActivity receipts, int row, int id) {
        return ((TextView) row(receipts, row).findViewById(id)).getText().toString();
    }

    /** Clicks a view; bound clicks take no other click until the main looper has run. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void check(ReceiptActivity receipts, int row) {
        // Rows are checked by clicking their flCb frame; unlike click, this does not run the main
        // looper afterwards.
        row(receipts, row).findViewById(R.id.flCb).performClick();
    }
}
