/*
 * Checks where the rows of the Mine page lead for a logged-in user. After logging in and waiting
 * for the page's data, the test clears the queue of activities started during setup so that each
 * tap returns only its own intent. The info query opens a web page with a back button; the credit
 * query hides it. Once its page has finished loading, the credit page calls globalInit with the
 * user id, and its login control opens the login screen. The invitation row carries the invitation
 * page URL for the user, and the service phone row starts a tel: intent.
 */
package com.norvelin.modle.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.modle.index.product.loans.bean.ApplySuccessResponse;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.testing.Login;
import com.norvelin.testing.Screens;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;
import com.norvelin.widget.webview.WebViewActivity;
import com.norvelin.widget.webview.WebViewBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MinePagesTest extends WithStandIn {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Set before each test; tap reads started activities from this Application's shadow.
        app = RuntimeEnvironment.getApplication();
    }

    /** Taps a view of the screen and returns the activity the tap started (ButterKnife takes one tap per looper turn). */
    private Intent tap(MainActivity main, int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started nothing, so callers that read extras from it would
        // fail with a NullPointerException.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void mineOpensTheQueryPagesFromTheServerTheInvitationPageAndCallsTheServiceLine() throws Exception {
        Login.through(new Intent(app, LoginActivity.class));
        String userId = server.users.users.get(Login.PHONE).id;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMine).performClick();
        TextView serviceTel = (TextView) main.findViewById(R.id.tvServiceTel);
        StandIn.idleUntil(() -> server.mine.serviceTel.equals(serviceTel.getText().toString()));
        // Drains intents queued during setup so that each later tap returns the intent of that
        // tap.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the start opened
        }

        WebViewBean info = (WebViewBean) tap(main, R.id.rlQuery).getSerializableExtra("WebViewBean");
        assertEquals(server.index.queryUrl("info"), info.getUrl());
        assertFalse(info.isHideBackButton());

        Intent credit = tap(main, R.id.rlQuery2);
        // Building WebViewActivity from the tap's intent lets the test check the URL the page
        // actually loads.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, credit).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(server.index.queryUrl("credit"), shadow.getLastLoadedUrl());
        assertTrue(((WebViewBean) credit.getSerializableExtra("WebViewBean")).isHideBackButton());
        // The page-finished callback is called by hand; the app responds by loading a javascript:
        // URL that passes the user id to globalInit.
        shadow.getWebViewClient().onPageFinished(webView, server.index.queryUrl("credit"));
        assertEquals("javascript:globalInit(" + userId + ")", shadow.getLastLoadedUrl());
        // The bridge's "login" control is tapped on the credit page, and the next started activity
        // must be the login screen.
        Screens.tapBridgeControl(webView, server.index.queryUrl("credit"), "login");
        Screens.started(LoginActivity.class);

        ApplySuccessResponse invitation = (ApplySuccessResponse) tap(main, R.id.rlGetRedPacketByInvite).getSerializableExtra("ApplySuccessResponse");
        assertEquals(server.index.pageUrl(server.index.invitation, userId), invitation.getDetailUrl());

        // CALL_PHONE is granted first, so tapping the number starts a call intent whose data is
        // the service phone.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        assertEquals("tel:" + server.mine.serviceTel, tap(main, R.id.tvServiceTel).getDataString());
    }
}
