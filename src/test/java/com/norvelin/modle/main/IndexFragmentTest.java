package com.norvelin.modle.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.modle.index.product.loans.LoanWebViewActivity;
import com.norvelin.modle.index.product.loans.bean.ApplySuccessResponse;
import com.norvelin.modle.index.product.sxb.SxbActivity;
import com.norvelin.modle.mine.auth.company.CompanyAuthOneActivity;
import com.norvelin.modle.mine.auth.company.CompanyAuthThreeActivity;
import com.norvelin.modle.mine.auth.company.CompanyAuthTwoActivity;
import com.norvelin.modle.mine.auth.personal.BankCardAuthActivity;
import com.norvelin.modle.mine.auth.personal.IdCardInfoActivity;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.testing.Login;
import com.norvelin.testing.Screens;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;
import com.norvelin.widget.webview.WebViewActivity;
import com.norvelin.widget.webview.WebViewBean;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.ServerUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest extends WithStandIn {

    /**
     * main and products are set by startMain or within a test; tapProduct and tapFloating need
     * both set first.
     */
    private Application app;
    private MainActivity main;
    private RecyclerView products;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
    }

    private void startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        products = (RecyclerView) main.findViewById(R.id.recyclerView);
        // Ready once the adapter holds one row per product on the server.
        StandIn.idleUntil(() -> products.getAdapter().getItemCount() == server.index.products.size());
    }

    /**
     * Pops the oldest started intent not yet read, or returns null when there is none. Each call
     * consumes one intent.
     */
    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Taps a product row, scrolled to first as it may lie below the screen. */
    private Intent tapProduct(int position) {
        // Scrolling and then idling lays the row out; an off-screen position would give a null
        // view holder. The second idle lets the click start the next screen.
        products.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        products.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return next();
    }

    private Intent tapFloating() {
        main.findViewById(R.id.ivFloating).performClick();
        // ButterKnife takes the next tap once the looper has turned.
        shadowOf(Looper.getMainLooper()).idle();
        return next();
    }

    /** Taps a product while logged out: the login screen opens; logs in there. */
    private void logInFromProduct(int position) throws Exception {
        Intent login = tapProduct(position);
        // A logged-out tap opens the login screen instead of the product.
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Login.through(login);
    }

    @Test
    public void homeTabShowsTheIndexAfterARetryAndTheFloatingActivityOpensItsPage() throws Exception {
        // baseUrl is a shared static, so it is restored before the retry. The bad value affects
        // only the first index load.
        String address = ServerUrls.baseUrl;
        // Under this address the server answers nothing but "not found".
        ServerUrls.baseUrl = address + "gone/";
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Uses the local find, which matches only shown views.
        StandIn.idleUntil(() -> find(main.getWindow().getDecorView(), "点击重试") != null);
        ServerUrls.baseUrl = address;
        find(main.getWindow().getDecorView(), "点击重试").performClick();
        products = (RecyclerView) main.findViewById(R.id.recyclerView);
        StandIn.idleUntil(() -> products.getAdapter().getItemCount() == server.index.products.size());

        // getChildAt(1) matches adapter position 1 only while the list has not been scrolled.
        assertEquals(server.index.products.get(1).description,
                ((TextView) products.getChildAt(1).findViewById(R.id.tvDescription)).getText().toString());
        // The banner's first child is the ViewPager, with one page per server banner.
        ViewPager carousel = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(server.index.banners.size(), carousel.getAdapter().getCount());

        Intent login = tapFloating();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Login.through(login);
        // Once logged in, the floating button passes an ApplySuccessResponse whose detail URL is
        // built from the activity and the user's id.
        ApplySuccessResponse page = (ApplySuccessResponse) tapFloating().getSerializableExtra("ApplySuccessResponse");
        assertEquals(server.index.activity.title, page.getTitle());
        assertEquals(server.index.pageUrl(server.index.activity, server.users.users.get(Login.PHONE).id), page.getDetailUrl());
    }

    @Test
    public void aProductsLoadedIconStaysWhenItsRowIsBoundAgain() throws Exception {
        startMain();
        ImageView icon = (ImageView) products.getChildAt(0).findViewById(R.id.ivIcon);
        // The icon from the server, no drawable of the app's own.
        StandIn.idleUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == -1);
        // Rebinding must keep the loaded icon; a drawable made from a resource would report an id
        // other than -1.
        products.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, shadowOf(((ImageView) products.getChildAt(0).findViewById(R.id.ivIcon)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aProductWithAPageOpensItAndOneWithoutOffersACallToTheManager() throws Exception {
        startMain();
        // indexOf turns sort code 2 into its list position, and the page URL uses that position +
        // 1.
        logInFromProduct(indexOf(2));
        Intent web = tapProduct(indexOf(2));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewBean bean = (WebViewBean) web.getSerializableExtra("WebViewBean");
        assertEquals(server.url() + "index/product/" + (indexOf(2) + 1), bean.getUrl());
        assertEquals(server.users.users.get(Login.PHONE).id, bean.getUserId());
        assertTrue(bean.isHideBackButton());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        // Tapping the page's back bridge control finishes the web screen.
        Screens.tapBridgeControl((WebView) page.findViewById(R.id.webView), bean.getUrl(), "back");
        assertTrue(page.isFinishing());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Sort code 3 starts no screen but shows the manager dialog. Its positive button, with
        // CALL_PHONE granted, starts ACTION_CALL with the number from the message.
        assertEquals(null, tapProduct(indexOf(3)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("详询您的专属客户经理：王经理 13000000000", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13000000000", call.getDataString());
    }

    @Test
    public void theFactoringProductRoutesByTheUsersAuthState() throws Exception {
        startMain();
        logInFromProduct(indexOf(1));
        // The login's own state request is answered before the first case changes the state.
        StandIn.idleUntil(() -> DataCache.get(app).getAsObject("ConfigResponse") != null);
        // The user's config on the server. Each case edits it in place before Main fetches it
        // again.
        JSONObject config = server.certification.config(server.users.users.get(Login.PHONE).id);
        // authentication, upload, enterpriseAuth, enterpriseAuthStatus, personal, skipped -> screen, marked as from the product
        Object[][] cases = {
                {false, false, false, "noAuth", true, false, IdCardInfoActivity.class, true},
                {false, true, false, "noAuth", true, false, BankCardAuthActivity.class, true},
                {true, true, true, "authSuccess", true, false, SxbActivity.class, false},
                {true, true, false, "noAuth", true, false, CompanyAuthOneActivity.class, true},
                {true, true, false, "authFailed", true, true, SxbActivity.class, false},
                {true, true, false, "noAuth", false, false, CompanyAuthOneActivity.class, false},
                {true, true, false, "infoAuth", false, false, CompanyAuthTwoActivity.class, false},
                {true, true, false, "toPay", false, false, CompanyAuthThreeActivity.class, false},
        };
        // Example: the second case has authentication false and upload true, and routes to
        // BankCardAuthActivity with the flag true.
        for (Object[] c : cases) {
            // The first five columns go into the server config; c[5] goes to the local SkippedAuth
            // cache, as Y when true.
            String[] keys = {"authentication", "upload", "enterpriseAuth", "enterpriseAuthStatus", "personal"};
            for (int i = 0; i < keys.length; i++) {
                config.put(keys[i], c[i]);
            }
            DataCache.get(app).put("SkippedAuth", (Boolean) c[5] ? "Y" : "");
            // Back on the home tab, Main asks the server for the user's state again.
            main.findViewById(R.id.tabMine).performClick();
            main.findViewById(R.id.tabIndex).performClick();
            // Waits until Main's cached config matches the server on all five keys, so the tap
            // sees this case's state rather than the previous one.
            StandIn.idleUntil(() -> {
                JSONObject cached = (JSONObject) JSON.toJSON(main.getConfigInfo());
                for (String key : keys) {
                    if (!config.get(key).equals(cached.get(key))) {
                        return false;
                    }
                }
                return true;
            });
            // Drains intents started during the tab switches, so the next read after the tap
            // returns this case's screen.
            while (next() != null) {
                // screens started before this case
            }
            Intent screen = tapProduct(indexOf(1));
            assertEquals(((Class<?>) c[6]).getName(), screen.getComponent().getClassName());
            // CompanyAuthOneActivity is checked under FromSxb and the others under fromSxb. A
            // missing extra reads false.
            assertEquals(c[7], screen.getBooleanExtra(c[6] == CompanyAuthOneActivity.class ? "FromSxb" : "fromSxb", false));
        }
    }

    /**
     * Returns the list position of the product with the given sort code. Throws AssertionError
     * when no product has it.
     */
    private int indexOf(int sortCode) {
        for (int i = 0; i < server.index.products.size(); i++) {
            if (server.index.products.get(i).sortCode == sortCode) {
                return i;
            }
        }
        throw new AssertionError(sortCode);
    }

    /**
     * A depth-first search like the other find helper, but it skips views that are not shown, so
     * hidden text views with the same text never match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
