package com.norvelin.modle.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.norvelin.modle.index.product.loans.LoanWebViewActivity;
import com.norvelin.modle.index.product.loans.bean.ApplySuccessResponse;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewUserAdTest extends WithStandIn {

    @Test
    public void theFirstLoginShowsTheNewUserAdWhoseTapOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        // The number of decor layers before login; the ad's layer is expected at this index.
        int layers = decor.getChildCount();
        Login.through(new Intent(app, LoginActivity.class));
        // The login runs in the background, so the test waits until the window gains a layer.
        StandIn.idleUntil(() -> decor.getChildCount() > layers);

        // The new layer's first child is the ad view, and its first child is the ViewPager.
        ViewGroup ad = (ViewGroup) ((ViewGroup) decor.getChildAt(layers)).getChildAt(0);
        ((ViewPager) ad.getChildAt(0)).getChildAt(0).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(LoanWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.index.pageUrl(server.index.presents.get("newer"), server.users.users.get(Login.PHONE).id),
                ((ApplySuccessResponse) page.getSerializableExtra("ApplySuccessResponse")).getDetailUrl());
        // The tap also removes the ad layer, restoring the original count.
        assertEquals(layers, decor.getChildCount());
    }
}
