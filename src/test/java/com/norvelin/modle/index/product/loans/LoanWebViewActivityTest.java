package com.norvelin.modle.index.product.loans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.norvelin.R;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;
import com.norvelin.widget.webview.JsBridge;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class LoanWebViewActivityTest extends WithStandIn {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    /** Logs in, opens the home tab and taps the first banner; returns the page it opened. */
    private LoanWebViewActivity openFirstBanner() throws Exception {
        Login.through(new Intent(app, LoginActivity.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.banner);
        // Banners arrive from the server after the screen is set up, so the click waits until the
        // pager has at least one page.
        StandIn.idleUntil(() -> ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() > 0);
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        // Building the page from the started intent keeps whatever extras the banner click put on
        // it.
        Intent page = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(LoanWebViewActivity.class, page).setup().get();
    }

    @Test
    public void theBannersPageLoadsFromTheServerKnowsTheUserAndAnswersItsLinksAndBridge() throws Exception {
        LoanWebViewActivity page = openFirstBanner();
        String userId = server.users.users.get(Login.PHONE).id;
        WebView webView = (WebView) page.findViewById(R.id.webviewDetail);
        ShadowWebView shadow = shadowOf(webView);
        // The expected URL is built by the server from the first banner and the logged-in user's
        // id, so a page opened for another user would not match.
        String url = server.index.pageUrl(server.index.banners.get(0), userId);
        assertEquals(url, shadow.getLastLoadedUrl());
        // An https page may show http pictures, but runs no http script beside the bridge.
        assertEquals(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE, webView.getSettings().getMixedContentMode());

        // The shadow does not finish a load by itself, so onPageFinished is called by hand. The
        // page answers by loading a javascript: URL that passes the user id to globalInit.
        shadow.getWebViewClient().onPageFinished(webView, url);
        assertEquals("javascript:globalInit(" + userId + ")", shadow.getLastLoadedUrl());

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "js://webview?type=login"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, "js://webview?type=share"));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        GridView platforms = (GridView) share.findViewById(R.id.share_gridview);
        platforms.performItemClick(null, 0, 0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // "injectedObject" is the name under which the page registered its bridge.
        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("injectedObject");
        bridge.login();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        bridge.back();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPageLinkBackClosesThePageAndTheBarFollowsTheLoadOnItsThousandScale() throws Exception {
        LoanWebViewActivity page = openFirstBanner();
        WebView webView = (WebView) page.findViewById(R.id.webviewDetail);
        ProgressBar bar = (ProgressBar) page.findViewById(R.id.pbProgress);
        // One second of main-looper time, with no progress reported by the WebView, is enough for
        // the page to set progress90Reached on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.progress90Reached);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 95);
        // The bar runs on a scale of a thousand: 95 percent becomes 95 × 10 = 950.
        assertEquals(950, bar.getProgress());
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.GONE, bar.getVisibility());

        // Checked first, so the finishing below is known to come from the back link.
        assertFalse(page.isFinishing());
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "js://webview?type=back"));
        assertTrue(page.isFinishing());
    }
}
