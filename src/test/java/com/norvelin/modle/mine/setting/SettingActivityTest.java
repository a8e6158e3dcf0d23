/*
 * Checks that the settings screen shows the current base URL and that an empty address is refused
 * with a toast while ServerUrls.baseUrl stays as it was. It then checks that a non-empty address
 * replaces ServerUrls.baseUrl and is stored in DataCache under "RootUrl". A second StandInServer
 * is started before each test and stopped after it, which gives a distinct address to switch to. A
 * fresh MainActivity then loads its product list from that second server, so the test shows that
 * later screens follow the new address.
 */
package com.norvelin.modle.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.ServerUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends WithStandIn {

    /**
     * The server the address is switched to; `server`, inherited from WithStandIn, is the one the
     * app starts on.
     */
    private StandInServer other;

    @Before
    public void setUp() throws Exception {
        // Started fresh for each test and stopped in tearDown, so no server outlives its test.
        other = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        other.stop();
    }

    @Test
    public void aTypedAddressBecomesTheAppsServerAndIsKeptForTheNextStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        EditText address = (EditText) setting.findViewById(R.id.etIp);
        assertEquals(server.url(), address.getText().toString());
        address.setText("");
        setting.findViewById(R.id.btnModify).performClick();
        // Idling the main looper runs the work the click posted, so the toast and base URL are
        // settled before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("IP地址不能为空", ShadowToast.getTextOfLatestToast());
        // The refused empty address must leave the base URL pointing at the first server.
        assertEquals(server.url(), ServerUrls.baseUrl);

        address.setText(other.url());
        setting.findViewById(R.id.btnModify).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(other.url(), ServerUrls.baseUrl);
        // The address is also written to the app's DataCache, so it outlives this activity.
        assertEquals(other.url(), DataCache.get(app).getAsString("RootUrl"));

        // The other server's home page differs from the first one's.
        other.index.products.remove(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView products = (RecyclerView) main.findViewById(R.id.recyclerView);
        // The list fills asynchronously; a count equal to the shortened product list shows the
        // rows came from other rather than server.
        StandIn.idleUntil(() -> products.getAdapter().getItemCount() == other.index.products.size());
        assertEquals(other.index.products.get(0).name, ((TextView) products.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
    }
}
