package com.norvelin.modle.mine.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norvelin.R;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.testing.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The way into the auth screens as a user goes: the main screen, logged in on the login screen as
 * the stand-in's first user (so the main screen has fetched that user's state), then the screens
 * the app starts one after another.
 */
public final class AuthFlow {

    public static final String PHONE = "13800000000";

    private AuthFlow() {
    }

    public static MainActivity loggedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMine).performClick();
        final Activity login = next(Activity.class);
        type(login, R.id.etPhone, PHONE);
        type(login, R.id.etPassword, "123456");
        login.findViewById(R.id.btnLogin).performClick();
        StandIn.idleUntil(() -> DataCache.get(login).getAsObject("ConfigResponse") != null);
        return main;
    }

    /** The activity the app started last, created and shown. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Class<? extends Activity> started = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (type != Activity.class) {
            assertEquals(type, started);
        }
        return type.cast(Robolectric.buildActivity(started, intent).setup().get());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
