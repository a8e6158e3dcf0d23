/*
 * Covers the welcome screen's gesture gate when GESTURE_STATUS is "on". On the first start the app
 * sends the user to SettingGestureActivity, where the same pattern drawn twice sets the gesture;
 * the welcome screen then opens MainActivity and finishes. On the second start it opens
 * LoginGestureActivity flagged with isWelcome. A different pattern shows the gesture error and
 * keeps that screen open, while the stored pattern returns RESULT_OK and leads to MainActivity
 * with the setting still "on". Each test logs in first.
 */
package com.norvelin.modle.mine.welcome;

import static com.norvelin.testing.Screens.draw;
import static com.norvelin.testing.Screens.next;
import static com.norvelin.testing.Screens.returnResult;
import static com.norvelin.testing.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.baselib.widget.gestureLock.LockPatternView;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.modle.mine.password.LoginGestureActivity;
import com.norvelin.modle.mine.password.SettingGestureActivity;
import com.norvelin.testing.Login;
import com.norvelin.testing.WithStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A1: the start's gesture gate. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest extends WithStandIn {

    /**
     * The app's cache for the test application; values put here are the ones the screens under
     * test read.
     */
    private final DataCache cache = DataCache.get(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        // A null intent makes Login build a fresh LoginActivity, so the gate is tested for a user
        // who is already logged in.
        Login.through(null);
    }

    private WelcomeActivity start() {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // Advances the main looper by 100 ms so work the welcome screen posts with a delay has run
        // before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return welcome;
    }

    @Test
    public void withTheGestureOnTheFirstStartSetsItAndTheNextUnlocksWithItOnly() {
        cache.put("GESTURE_STATUS", "on");
        WelcomeActivity welcome = start();
        SettingGestureActivity setting = next(SettingGestureActivity.class);
        LockPatternView pattern = (LockPatternView) setting.findViewById(R.id.lockPatternView);
        // The first stroke enters the pattern and the second, identical one confirms it; the
        // screen is finishing only after that second stroke.
        draw(pattern, 0, 1, 2, 5);
        draw(pattern, 0, 1, 2, 5);
        assertTrue(setting.isFinishing());
        // Robolectric does not pass results between activities by itself, so the setting screen's
        // result is handed to the welcome screen here.
        returnResult(setting, welcome);
        started(MainActivity.class);
        assertTrue(welcome.isFinishing());

        welcome = start();
        LoginGestureActivity unlock = next(LoginGestureActivity.class);
        assertTrue(unlock.getIntent().getBooleanExtra("isWelcome", false));
        pattern = (LockPatternView) unlock.findViewById(R.id.lockPatternView);
        // Dots 0, 1, 2, 4 differ from the stored 0, 1, 2, 5 only in the last dot, and must still
        // be refused.
        draw(pattern, 0, 1, 2, 4);
        assertEquals(unlock.getString(R.string.gesture_error), ((TextView) unlock.findViewById(R.id.tvMessage)).getText().toString());
        assertFalse(unlock.isFinishing());
        draw(pattern, 0, 1, 2, 5);
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
        returnResult(unlock, welcome);
        started(MainActivity.class);
        assertEquals("on", cache.getAsString("GESTURE_STATUS"));
    }
}
