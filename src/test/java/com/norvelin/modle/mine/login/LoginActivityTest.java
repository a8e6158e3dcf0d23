/*
 * Covers logging in. Opening the Mine tab asks for the login, and a successful login stores the
 * user id and lets the main screen load the service phone and the config. Of repeated logins, only
 * the first is marked first. Each input check and a wrong password show their own message, and a
 * forgotten gesture at start leads through a new login to the main screen. The tests read the
 * app's DataCache after the screens act, and in one case write to it first.
 */
package com.norvelin.modle.mine.login;

import static com.norvelin.testing.Login.PASSWORD;
import static com.norvelin.testing.Login.PHONE;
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

import android.os.Looper;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.baselib.widget.gestureLock.LockPatternView;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.modle.mine.password.LoginGestureActivity;
import com.norvelin.modle.mine.password.SettingGestureActivity;
import com.norvelin.modle.mine.welcome.WelcomeActivity;
import com.norvelin.testing.Login;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A4: log in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends WithStandIn {

    /**
     * The tests read userId, isFirstLogin and ConfigResponse from this cache and write
     * GESTURE_STATUS to it.
     */
    private final DataCache cache = DataCache.get(RuntimeEnvironment.getApplication());

    /**
     * Does no idling, so callers wait for the outcome themselves.
     */
    private static void logIn(LoginActivity login, String phone, String password) {
        type(login, R.id.etPhone, phone);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void theMineTabAsksForTheLoginAndMainAndMineLoadOnceItIsDone() throws Exception {
        // The controller is kept so the main screen can be destroyed at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tabMine).performClick();
        LoginActivity login = next(LoginActivity.class);
        logIn(login, PHONE, PASSWORD);
        idleUntil(login::isFinishing);
        // The cached userId must equal the server's id for PHONE.
        assertEquals(server.users.users.get(PHONE).id, cache.getAsString("userId"));
        TextView serviceTel = (TextView) main.get().findViewById(R.id.tvServiceTel);
        idleUntil(() -> server.mine.serviceTel.equals(serviceTel.getText().toString()));
        // The main screen caches the config response only after login.
        idleUntil(() -> cache.getAsObject("ConfigResponse") != null);
        main.destroy();
    }

    @Test
    public void onlyTheFirstLoginIsMarkedFirst() throws Exception {
        // Two logins in a row with the same account, each on a new screen: the first leaves
        // isFirstLogin at true, the second at false.
        for (String first : new String[]{"true", "false"}) {
            LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
            logIn(login, PHONE, PASSWORD);
            idleUntil(login::isFinishing);
            assertEquals(first, cache.getAsString("isFirstLogin"));
        }
    }

    @Test
    public void eachCheckAndAWrongPasswordShowTheirMessageAndLogNobodyIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Each case holds a phone, a password and the expected toast: an empty phone, a ten-digit
        // phone, an empty password, and a wrong password.
        String[][] cases = {{"", PASSWORD, "请输入手机号码"}, {"1380000000", PASSWORD, "请输入正确的手机号格式"},
                {PHONE, "", "请输入密码"}, {PHONE, "654321", "手机号或密码错误"}};
        for (String[] input : cases) {
            logIn(login, input[0], input[1]);
            idleUntil(() -> input[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        // Since no case succeeds, the one screen stays open throughout and no userId is cached.
        assertFalse(login.isFinishing());
        assertNull(cache.getAsString("userId"));
    }

    @Test
    public void forgettingTheGestureAtTheStartLogsInAgainAndGoesOnToMain() throws Exception {
        Login.through(null);
        // Gestures are switched on, and the same pattern through nodes 0, 1, 2 and 5 is drawn
        // twice on the setting screen.
        cache.put("GESTURE_STATUS", "on");
        SettingGestureActivity setting = Robolectric.setupActivity(SettingGestureActivity.class);
        LockPatternView pattern = (LockPatternView) setting.findViewById(R.id.lockPatternView);
        draw(pattern, 0, 1, 2, 5);
        draw(pattern, 0, 1, 2, 5);

        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        // Advancing the clock by 100 ms lets the welcome screen start the gesture unlock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LoginGestureActivity unlock = next(LoginGestureActivity.class);
        unlock.findViewById(R.id.tvLogin).performClick();
        LoginActivity login = next(LoginActivity.class);
        // The unlock screen's result is handed back to welcome, which finishes without starting
        // any other screen.
        returnResult(unlock, welcome);
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        logIn(login, PHONE, PASSWORD);
        idleUntil(login::isFinishing);
        // After the new login finishes, MainActivity is the screen started.
        started(MainActivity.class);
    }
}
