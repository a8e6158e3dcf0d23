/*
 * Drives MainActivity's record tab after a login made from that tab, with the user's certification
 * config marked authenticated unless a test clears it first. The tab's ViewPager holds three child
 * fragments. Each holds a RefreshRecyclerView whose RecordAdapter rows come from
 * server.factoring.tasks. records(), list(), data() and rows() reach those fragments, and
 * Lists.row scrolls a row into view before it is read or tapped. The tests cover state labels,
 * where a tapped row leads, a first page of 20 rows followed by more and an end footer, a reload
 * from the first page after a tab switch, the authentication detour and the empty page.
 */
package com.norvelin.modle.record;

import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.baselib.widget.tabview.tablayout.CommonTabLayout;
import com.norvelin.modle.index.product.sxb.RefundChildActivity;
import com.norvelin.modle.index.product.sxb.SignatureActivity;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.modle.main.RecordFragment;
import com.norvelin.modle.mine.auth.personal.IdCardInfoActivity;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.modle.record.adapter.RecordAdapter;
import com.norvelin.modle.record.bean.RecordBean;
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A12: the three record lists of the main screen's second tab. */
@RunWith(RobolectricTestRunner.class)
public class RecordListsTest extends WithStandIn {

    /**
     * The certification config the server answers with for the login user; setUp marks it
     * authenticated, and a test may turn that off before logging in.
     */
    private JSONObject config;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        config = server.certification.config(server.users.users.get(Login.PHONE).id);
        config.put("authentication", true);
        // Started while logged out; logIn() is what brings the record lists up.
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /** Logs in from the record tab, as the app asks a user to, and opens the tab. */
    private void logIn() throws Exception {
        // Tapping the record tab while logged out makes the app start LoginActivity, whose intent
        // Login.through then completes.
        main.findViewById(R.id.tabRecord).performClick();
        Login.through(Screens.started(LoginActivity.class));
        // Waits until the config fetched after login has reached MainActivity, so the second tap
        // opens the tab.
        idleUntil(() -> main.getConfigInfo().isPersonal());
        main.findViewById(R.id.tabRecord).performClick();
    }

    @Test
    public void eachTabListsTheUsersTasksInItsStateAndRowsOpenTheirTaskPendingOrReadOnly() throws Exception {
        logIn();
        // Tab 0 holds three tasks, tabs 1 and 2 one each; rows() gives -1 while a list has no
        // adapter, so the wait cannot pass early.
        idleUntil(() -> rows(0) == 3 && rows(1) == 1 && rows(2) == 1);
        // Row 0 holds task 2 and row 2 holds task 0, so rows run opposite to the server's task
        // list.
        assertEquals("编号  " + server.factoring.tasks.get(2).no, text(0, 0, R.id.tvNumber));
        assertEquals("已拒绝", text(0, 1, R.id.btnStatus));
        assertEquals("已同意", text(1, 0, R.id.btnStatus));
        assertEquals("未同意", text(2, 0, R.id.btnStatus));

        Lists.row(list(0), 0).performClick();
        // A row in the first tab opens SignatureActivity flagged pending, while row 2 passes its
        // RecordBean to RefundChildActivity instead.
        assertEquals(true, Screens.started(SignatureActivity.class).getBooleanExtra("pending", false));
        Lists.row(list(0), 2).performClick();
        Intent buyer = Screens.started(RefundChildActivity.class);
        assertEquals(server.factoring.tasks.get(0).id, ((RecordBean) buyer.getSerializableExtra("RecordBean")).getId());

        Lists.row(list(1), 0).performClick();
        // awaitNext is used because the screen may wait for an answer before starting the
        // activity; a reviewed task shows neither the agree nor the refuse button.
        RefundChildActivity reviewed = Screens.awaitNext(RefundChildActivity.class);
        assertEquals(View.GONE, reviewed.findViewById(R.id.btAgree).getVisibility());
        assertEquals(View.GONE, reviewed.findViewById(R.id.btRefuse).getVisibility());
    }

    @Test
    public void moreRowsLoadAtTheEndUntilTheLastPageAndATabSwitchReloadsFromTheFirst() throws Exception {
        for (int i = 0; i < 22; i++) {
            // With the three tasks the server begins with, the 22 added here make 25 in the first
            // tab, more than the first page of 20.
            server.factoring.addTask("1", "buyerConfirm", "上海明远贸易有限公司", "1000.00");
        }
        logIn();
        idleUntil(() -> rows(0) == 20);
        // Scrolling to position 20, the first one past the first page, makes the list load the
        // next page.
        Lists.row(list(0), 20);
        idleUntil(() -> rows(0) == 25);
        // Position 25 is the footer after the 25 rows; id -1 reads the footer view itself.
        assertEquals("没有更多了", text(0, 25, -1));

        // Changing the last task on the server lets the wait below tell a fresh load from the
        // cached rows; it shows up at row 0, in line with the reversed order.
        server.factoring.tasks.get(server.factoring.tasks.size() - 1).disposeResult = "reject";
        ViewPager tabs = (ViewPager) records().getView().findViewById(R.id.viewPager);
        // Leaving tab 0 and coming back makes it load again from its first page.
        tabs.setCurrentItem(1);
        tabs.setCurrentItem(0);
        idleUntil(() -> data(0).get(0).getDisposeResult().equals("reject"));
        Set<Integer> ids = new HashSet<>();
        for (RecordBean bean : data(0)) {
            ids.add(bean.getId());
        }
        // The id set matches the list size only when no task appears twice, which rules out new
        // rows being appended after the old ones.
        assertEquals(data(0).size(), ids.size());
    }

    @Test
    public void aRowTappedBeforeTheUserIsAuthenticatedOpensTheAuthentication() throws Exception {
        // Set before logIn so the app reads an unauthenticated config.
        config.put("authentication", false);
        logIn();
        idleUntil(() -> rows(0) == 3);
        Lists.row(list(0), 0).performClick();
        assertEquals(true, Screens.started(IdCardInfoActivity.class).getBooleanExtra("fromSxb", false));
    }

    @Test
    public void aListWithoutTasksShowsTheEmptyPage() throws Exception {
        server.factoring.tasks.clear();
        logIn();
        for (int tab = 0; tab < 3; tab++) {
            View page = records().getChildFragmentManager().getFragments().get(tab).getView();
            // Each tab's page view is taken before waiting, and each tab must show the empty-page
            // text on its own.
            idleUntil(() -> Screens.withText(page, "暂无记录") != null);
        }
    }

    private RecordFragment records() {
        // The record fragment is MainActivity's fragment at index 1, its second tab.
        return (RecordFragment) main.getSupportFragmentManager().getFragments().get(1);
    }

    private RecyclerView list(int tab) {
        Fragment page = records().getChildFragmentManager().getFragments().get(tab);
        return Lists.of(page.getView().findViewById(R.id.recyclerView));
    }

    /** The rows a list holds, without its footer. */
    @SuppressWarnings("unchecked")
    private List<RecordBean> data(int tab) {
        return ((RecordAdapter) list(tab).getAdapter()).getData();
    }

    private int rows(int tab) {
        // -1 until the adapter is set, so comparisons with a row count fail instead of throwing.
        return list(tab).getAdapter() == null ? -1 : data(tab).size();
    }

    /** The text of a view in a row (-1: the row itself). */
    private String text(int tab, int row, int id) throws Exception {
        View child = Lists.row(list(tab), row);
        return ((TextView) (id == -1 ? child : child.findViewById(id))).getText().toString();
    }
}
