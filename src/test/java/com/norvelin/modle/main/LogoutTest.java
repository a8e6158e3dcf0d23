package com.norvelin.modle.main;

import static com.norvelin.testing.Screens.started;
import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A6: log out from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends WithStandIn {

    @Test
    public void loggedOutFromMineTheAppIsBackOnTheHomeTabAndMineAsksForTheLoginAgain() throws Exception {
        Login.through(null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pages = (ViewPager) main.get().findViewById(R.id.viewPager);
        main.get().findViewById(R.id.tabMine).performClick();
        // Page index 2 is the Mine page; the tab only switches there because the user is already
        // logged in.
        assertEquals(2, pages.getCurrentItem());
        idleUntil(() -> server.mine.serviceTel.equals(((TextView) main.get().findViewById(R.id.tvServiceTel)).getText().toString()));
        assertTrue(main.get().findViewById(R.id.btnLogout).isShown());

        main.get().findViewById(R.id.btnLogout).performClick();
        // The logout finishes in the background, so the pager and toast checks below are only
        // reliable once the cached userId has been cleared.
        idleUntil(() -> DataCache.get(main.get()).getAsString("userId").isEmpty());
        assertEquals(0, pages.getCurrentItem());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        main.get().findViewById(R.id.tabMine).performClick();
        // While logged out, the Mine tap starts LoginActivity and the pager stays on page 0.
        started(LoginActivity.class);
        assertEquals(0, pages.getCurrentItem());
        main.destroy();
    }
}
