/*
 * Drives the app's start-up against a StandInServer and checks that the welcome screen leads
 * straight to the main screen. On that screen the home tab lists the server's products and
 * banners, while the record and mine tabs send a logged-out user to login. setUp starts a new
 * server before each test and tearDown stops it afterwards, so each test reads its own server
 * state. Expected counts and names come from server.index, not from fixed values.
 */
package com.norvelin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.norvelin.baselib.widget.banner.Banner;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.modle.mine.welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void welcomeLeadsToMainWhoseHomeTabShowsTheServersIndexAndWhoseOtherTabsAskForLogin() throws Exception {
        List<Activity> shown = AppStart.run(server, null);
        assertEquals(WelcomeActivity.class, shown.get(0).getClass());
        assertEquals(MainActivity.class, shown.get(1).getClass());
        // A size of exactly two means no further screen, such as a login, followed the main
        // screen.
        assertEquals(2, shown.size());

        MainActivity main = (MainActivity) shown.get(1);
        RecyclerView products = (RecyclerView) main.findViewById(R.id.recyclerView);
        assertEquals(server.index.products.size(), products.getAdapter().getItemCount());
        // Child 0 of the list is adapter position 0 only while the list sits at its top, as it
        // does right after start-up.
        assertEquals(server.index.products.get(0).name, ((TextView) products.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        Banner banner = (Banner) main.findViewById(R.id.banner);
        assertEquals(server.index.banners.size(), ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());

        ViewPager pages = (ViewPager) main.findViewById(R.id.viewPager);
        // getNextStartedActivity consumes the intent it returns, so each round sees only the start
        // its own tab click caused. The pager staying on page 0 shows that the click did not
        // switch tabs.
        for (int tab : new int[]{R.id.tabRecord, R.id.tabMine}) {
            main.findViewById(tab).performClick();
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            assertEquals(0, pages.getCurrentItem());
        }
    }
}
