package com.norvelin.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.norvelin.baselib.widget.gestureLock.LockPatternView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Driving the app's screens as a user does: open the activity the app started last, hand a result
 * back, type into a field, draw a gesture on the lock pattern, read a text, tap a web page's control.
 */
public final class Screens {

    private Screens() {
    }

    /** The intent of the activity the app started next, which must be of the given type. */
    public static Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Creates and shows the activity the app started next, which must be of the given type. */
    public static <T extends Activity> T next(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Like next, once the app has started the activity (it may wait for an answer first). */
    public static <T extends Activity> T awaitNext(Class<T> type) throws Exception {
        StandIn.idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(type);
    }

    /** Hands the finished activity's result back to the one that started it for a result. */
    public static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Draws one stroke through the dots (0 to 8, row by row). */
    public static void draw(LockPatternView view, int... dots) {
        float step = view.getWidth() / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == dots.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, step * (dot % 3 + 0.5f), step * (dot / 3 + 0.5f), 0));
        }
    }

    /** The text of a view of a screen or a row. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The shown view under root whose text is the given one, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Taps the control of the page at url that calls the web view's bridge method: the page's own
     * markup holds it and no js:// link, and the bridge offers the method to the page.
     */
    public static void tapBridgeControl(WebView view, String url, String method) throws Exception {
        String markup = new String(StandIn.fetch(url), StandardCharsets.UTF_8);
        assertFalse(markup.contains("js://"));
        assertTrue(markup.contains("onclick=\"injectedObject." + method + "()\""));
        Object bridge = shadowOf(view).getJavascriptInterface("injectedObject");
        Method call = bridge.getClass().getMethod(method);
        assertTrue(call.isAnnotationPresent(JavascriptInterface.class));
        call.invoke(bridge);
    }
}
