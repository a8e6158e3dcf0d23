/*
 * Tests the gesture lock in three ways: when it is asked for after the app returns from the
 * background, how a gesture is set, changed and turned off behind the login password, and how the
 * set screen treats bad drawings. Every test starts logged in through setUp. The cache used here
 * is the app's own DataCache, where a GESTURE_STATUS of "on" turns the lock on. leaveApp fakes
 * leaving the app by marking the process cached while the screen stops. verify and setGesture
 * follow the chain a toggle starts: a password check, then a set screen whose result closes the
 * password check.
 */
package com.norvelin.modle.mine.password;

import static com.norvelin.testing.Login.PASSWORD;
import static com.norvelin.testing.Screens.draw;
import static com.norvelin.testing.Screens.next;
import static com.norvelin.testing.Screens.returnResult;
import static com.norvelin.testing.Screens.started;
import static com.norvelin.testing.Screens.type;
import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.baselib.widget.gestureLock.LockPatternView;
import com.norvelin.baselib.widget.togglebutton.ToggleButton;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** A2: the lock after the background; A3: set, change and turn off the gesture. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest extends WithStandIn {

    /**
     * The same store the app uses, so values put here are the ones the screens read.
     */
    private final DataCache cache = DataCache.get(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        // Logs in with no pending screen before each test, so every test starts as a logged-in
        // user.
        Login.through(null);
    }

    private static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString();
    }

    private static LockPatternView pattern(Activity activity) {
        return (LockPatternView) activity.findViewById(R.id.lockPatternView);
    }

    /** Sends the app to the background and stops the screen, as leaving the app does. */
    private static void leaveApp(ActivityController<?> screen) {
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // Takes the first running process as the app's own; only its importance is changed.
        ActivityManager.RunningAppProcessInfo process = manager.getRunningAppProcesses().get(0);
        // Cached importance is what makes the app count as in the background when the screen
        // stops.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        screen.pause().stop();
        // Back to foreground after the stop, so the next restart looks like a return to the app.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    @Test
    @Config(instrumentedPackages = {"com.norvelin.baselib.util", "standin"}) // lifetimes on the looper's clock
    public void backFromTheBackgroundTheGestureIsAskedOnlyOnceTheMinuteOfTheLockIsOver() {
        cache.put("GESTURE_STATUS", "on");
        SettingGestureActivity setting = Robolectric.setupActivity(SettingGestureActivity.class);
        // Drawing the same four dots twice sets the pattern: the first draw is taken and the
        // second confirms it.
        draw(pattern(setting), 2, 4, 6, 7);
        draw(pattern(setting), 2, 4, 6, 7);

        ActivityController<SettingPasswordActivity> screen = Robolectric.buildActivity(SettingPasswordActivity.class).setup();
        leaveApp(screen);
        // 59 seconds is still inside the minute, so the return opens no lock screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        screen.restart().resume();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        leaveApp(screen);
        // 61 seconds is past the minute, so the return starts LoginGestureActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        screen.restart().resume();
        LoginGestureActivity unlock = next(LoginGestureActivity.class);
        draw(pattern(unlock), 2, 4, 6, 7);
        // The pattern set above unlocks it, and the unlock screen hands back RESULT_OK.
        assertTrue(unlock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(unlock).getResultCode());
    }

    /** A page with no layout of its own: BaseActivity then skips its setup (getLayout() 0). */
    public static class BarePage extends BaseActivity {
        @Override
        public void init(Bundle savedInstanceState) {
        }

        @Override
        public int getLayout() {
            return 0;
        }
    }

    @Test
    public void aPageWithoutLayoutGoesToTheBackgroundComesBackAndCloses() {
        // With the lock on, the bare page also goes through the background check. The test passes
        // when the full lifecycle runs to destroy without failing.
        cache.put("GESTURE_STATUS", "on");
        ActivityController<BarePage> page = Robolectric.buildActivity(BarePage.class).setup();
        leaveApp(page);
        page.restart().resume().pause().stop().destroy();
        assertTrue(page.get().isDestroyed());
    }

    /** Opens the password check the gesture screen started, enters the login password and sends it. */
    private VerifyLoginPasswordActivity verify(int type) throws Exception {
        // The gesture screen passes the reason for the check in the type extra: 1 when turning on,
        // 2 when changing and 0 when turning off, as used in the test below.
        VerifyLoginPasswordActivity verify = next(VerifyLoginPasswordActivity.class);
        assertEquals(type, verify.getIntent().getIntExtra("type", -1));
        type(verify, R.id.etPassword, PASSWORD);
        verify.findViewById(R.id.btnNext).performClick();
        // Stops waiting on either outcome: the check closes by itself, or it starts the next
        // screen.
        idleUntil(() -> verify.isFinishing() || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return verify;
    }

    /** Draws the gesture twice on the set screen the password check opened, and returns to it. */
    private void setGesture(VerifyLoginPasswordActivity verify, boolean isNew, int... dots) {
        SettingGestureActivity setting = next(SettingGestureActivity.class);
        // The default is the opposite of the expected value, so a missing isSeting extra fails
        // rather than passes.
        assertEquals(isNew, setting.getIntent().getBooleanExtra("isSeting", !isNew));
        draw(pattern(setting), dots);
        draw(pattern(setting), dots);
        // Sends the set screen's result back to the password check, which must then finish.
        returnResult(setting, verify);
        assertTrue(verify.isFinishing());
    }

    @Test
    public void setChangedAndTurnedOffFromMineAfterTheLoginPassword() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tabMine).performClick();
        main.get().findViewById(R.id.rlSettingPwd).performClick();
        next(SettingPasswordActivity.class).findViewById(R.id.llGesturePwd).performClick();
        ActivityController<GestureManageActivity> manage = Robolectric.buildActivity(GestureManageActivity.class,
                started(GestureManageActivity.class)).setup();
        ToggleButton toggle = (ToggleButton) manage.get().findViewById(R.id.toggleButton);
        // The gesture is off at start, so llContainer is hidden.
        assertFalse(manage.get().findViewById(R.id.llContainer).isShown());

        toggle.performClick();
        setGesture(verify(1), true, 0, 1, 2, 5);
        // Pausing and resuming makes the manage screen read the new state again before it is
        // checked.
        manage.pause().resume();
        assertTrue(toggle.isToggleOn());
        assertEquals("on", cache.getAsString("GESTURE_STATUS"));

        manage.get().findViewById(R.id.llGesturePwd).performClick();
        // Changing the gesture opens the set screen with isSeting false and draws a different
        // pattern.
        setGesture(verify(2), false, 6, 4, 2, 5);
        LoginGestureActivity unlock = Robolectric.setupActivity(LoginGestureActivity.class);
        // The first pattern, 0 1 2 5, no longer unlocks; only the new one, 6 4 2 5, does.
        draw(pattern(unlock), 0, 1, 2, 5);
        assertFalse(unlock.isFinishing());
        draw(pattern(unlock), 6, 4, 2, 5);
        assertTrue(unlock.isFinishing());

        manage.pause().resume();
        toggle.performClick();
        // Turning the gesture off needs only the password; the check closes without opening a set
        // screen.
        assertTrue(verify(0).isFinishing());
        manage.pause().resume();
        assertFalse(toggle.isToggleOn());
        assertFalse(manage.get().findViewById(R.id.llContainer).isShown());
        main.destroy();
    }

    @Test
    public void aWrongLoginPasswordOpensNothing() throws Exception {
        VerifyLoginPasswordActivity verify = Robolectric.buildActivity(VerifyLoginPasswordActivity.class,
                new android.content.Intent().putExtra("type", 1)).setup().get();
        // With this password the check must show its toast, start no screen and stay open.
        type(verify, R.id.etPassword, "654321");
        verify.findViewById(R.id.btnNext).performClick();
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void aPatternOfFewerThanFourDotsOrNotDrawnAgainAlikeIsNotKept() {
        SettingGestureActivity setting = Robolectric.setupActivity(SettingGestureActivity.class);
        // Three dots are too few, so the screen shows the too-few message and the next draw counts
        // as a first draw again.
        draw(pattern(setting), 0, 1, 2);
        assertEquals(setting.getString(R.string.create_gesture_less_error), message(setting));
        draw(pattern(setting), 0, 1, 2, 5);
        assertEquals(setting.getString(R.string.create_gesture_correct), message(setting));
        // The second draw differs from the first only in its last dot, so the pattern is refused
        // and the screen stays open.
        draw(pattern(setting), 0, 1, 2, 4);
        assertEquals(setting.getString(R.string.create_gesture_confirm_error), message(setting));
        assertFalse(setting.isFinishing());
        // Nothing reached the cache, since no pattern was confirmed.
        assertNull(cache.getAsBinary("GESTURE_PASSWORD"));
    }
}
