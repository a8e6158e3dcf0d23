package com.norvelin.modle.mine.auth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The way into the auth screens as a user goes: the main screen, logged in from its Mine tab as
 * the stand-in's first user (so the main screen has fetched that user's state), then the screens
 * the app starts one after another.
 */
public final class AuthFlow {

    private AuthFlow() {
    }

    public static MainActivity loggedIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tabMine);
        Login.through(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StandIn.idleUntil(() -> DataCache.get(main).getAsObject("ConfigResponse") != null);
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

    /** Clicks the view and lets the main looper run, as a user's next touch comes after it has. */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view under root that shows this text (or the row that holds it); false when there is none. */
    public static boolean clickText(View root, String text) {
        View view = find(root, text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view != null && view.performClick();
    }

    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
