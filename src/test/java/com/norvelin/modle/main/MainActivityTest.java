package com.norvelin.modle.main;

import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.norvelin.R;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.modle.main.bean.ConfigResponse;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/** A32 the main screen's background calls and its exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithStandIn {

    @Test
    public void aLoginSendsThePushIdAndKeepsTheUsersStateAndTheProvinces() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.certification.config("1").put("enterpriseAuthStatus", "infoAuth");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMine).performClick();
        // A Mine tap while logged out starts the login screen, and that started intent is what
        // Login.through drives.
        Login.through(shadowOf(app).getNextStartedActivity());

        // The server's registrations map is keyed by user id, so this waits until user "1"'s push
        // ID has arrived.
        idleUntil(() -> server.mine.registrations.containsKey("1"));
        // Requiring a non-empty ID stops the next assertion passing on two empty strings.
        assertFalse(JPushInterface.getRegistrationID(app).isEmpty());
        assertEquals(JPushInterface.getRegistrationID(app), server.mine.registrations.get("1"));
        idleUntil(() -> DataCache.get(app).getAsObject("ConfigResponse") != null);
        assertEquals("infoAuth", ((ConfigResponse) DataCache.get(app).getAsObject("ConfigResponse")).getEnterpriseAuthStatus());
        assertEquals(server.base.provinces.size(), JSON.parseArray(DataCache.get(app).getAsString("ProvinceDataJson")).size());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The window is measured on the wall clock.
        Thread.sleep(2100);
        // The toast is cleared so the next assertion sees a new prompt, not the one from the first
        // press.
        ShadowToast.reset();
        // After 2.1 seconds this press counts as a first press again: it shows the prompt and does
        // not finish.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // This press is within two seconds of the previous one, so the activity finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
