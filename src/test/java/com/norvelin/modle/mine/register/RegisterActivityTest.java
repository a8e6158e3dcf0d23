/*
 * Covers registration by SMS code: reaching the form from the login screen, the agreement page,
 * the countdown on the code button, each local check, and the server's refusals. askForCode asks
 * for a code for the typed phone and returns once the button counts down and is disabled. fill
 * types all six fields, so each check row starts from a full form. The server's users map decides
 * who is registered, and codeFor gives the code it sent for a phone. After registering, the result
 * returned to LoginActivity fills in the phone, and a login with the new password proves the
 * account exists.
 */
package com.norvelin.modle.mine.register;

import static com.norvelin.testing.Login.PASSWORD;
import static com.norvelin.testing.Login.PHONE;
import static com.norvelin.testing.Screens.next;
import static com.norvelin.testing.Screens.returnResult;
import static com.norvelin.testing.Screens.type;
import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;
import com.norvelin.widget.webview.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A5: register with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends WithStandIn {

    /**
     * A phone the tests register; PHONE is one the server already has.
     */
    private static final String NEW_PHONE = "13912345678";

    /** Asks for a code for the phone typed and waits for the countdown to start. */
    private static void askForCode(RegisterActivity register) throws Exception {
        TextView button = (TextView) register.findViewById(R.id.btnVerifyCode);
        button.performClick();
        idleUntil(() -> "重新获取(59s)".equals(button.getText().toString()));
        // The button stays disabled while it counts down.
        assertFalse(button.isEnabled());
    }

    private static void fill(RegisterActivity register, String name, String phone, String code, String invite,
                             String password, String password2) {
        type(register, R.id.etName, name);
        type(register, R.id.etPhone, phone);
        type(register, R.id.etVerifyCode, code);
        type(register, R.id.etInviteCode, invite);
        type(register, R.id.etPassword, password);
        type(register, R.id.etPassword2, password2);
    }

    @Test
    public void registeredFromTheLoginScreenTheNewUserLogsIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tvRegister).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        register.findViewById(R.id.tvAgreement).performClick();
        WebView page = (WebView) next(WebViewActivity.class).findViewById(R.id.webView);
        // The agreement link loads agreement.html from the server's base URL.
        assertEquals(server.url() + "agreement.html", shadowOf(page).getLastLoadedUrl());

        type(register, R.id.etPhone, NEW_PHONE);
        askForCode(register);
        TextView button = (TextView) register.findViewById(R.id.btnVerifyCode);
        // After 60 seconds the countdown is over: the label returns to its plain text and the
        // button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isEnabled());
        // The code is the one the server sent to NEW_PHONE.
        fill(register, "张三", NEW_PHONE, server.users.codeFor(NEW_PHONE), "A1B2C3", "pass99", "pass99");
        register.findViewById(R.id.btnSubmit).performClick();
        idleUntil(register::isFinishing);

        // Returning the result puts the registered phone into the login form.
        returnResult(register, login);
        assertEquals(NEW_PHONE, ((TextView) login.findViewById(R.id.etPhone)).getText().toString());
        type(login, R.id.etPassword, "pass99");
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil(login::isFinishing);
        // The login is as the new user: the saved userId is the id the server gave the account.
        assertEquals(server.users.users.get(NEW_PHONE).id, DataCache.get(login).getAsString("userId"));
    }

    @Test
    public void eachCheckShowsItsMessage() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        // Ten digits, one short of a phone number, hits the format check.
        String[][] forCode = {{"", "请输入手机号码"}, {"1391234567", "请输入正确的手机号格式"}};
        for (String[] input : forCode) {
            type(register, R.id.etPhone, input[0]);
            register.findViewById(R.id.btnVerifyCode).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(input[1], ShadowToast.getTextOfLatestToast());
        }
        // In each row every field before the broken one is valid, so the message in the last
        // column belongs to the first check that fails.
        String[][] forms = {
                {"", NEW_PHONE, "1", "A", "p", "p", "请输入姓名"},
                {"张三", "", "1", "A", "p", "p", "请输入手机号码"},
                {"张三", "1391234567", "1", "A", "p", "p", "请输入正确的手机号格式"},
                {"张三", NEW_PHONE, "", "A", "p", "p", "请输入验证码"},
                {"张三", NEW_PHONE, "1", "", "p", "p", "请输入邀请码"},
                {"张三", NEW_PHONE, "1", "A", "", "p", "请输入密码"},
                {"张三", NEW_PHONE, "1", "A", "p", "", "请再次输入密码"},
                {"张三", NEW_PHONE, "1", "A", "p", "q", "两次密码输入不一致"}};
        for (String[] input : forms) {
            fill(register, input[0], input[1], input[2], input[3], input[4], input[5]);
            register.findViewById(R.id.btnSubmit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(input[6], ShadowToast.getTextOfLatestToast());
        }
        // No row got past the checks, so the form stays open.
        assertFalse(register.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = {"com.norvelin.baselib.util", "standin"}) // the code's lifetime on the looper's clock
    public void aWrongOrExpiredCodeOrAPhoneAlreadyRegisteredIsRefused() throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.etPhone, PHONE);
        askForCode(register);
        String code = server.users.codeFor(PHONE);
        String wrong = code.equals("000000") ? "111111" : "000000";
        // The first row sends PHONE's code with another phone and is refused, so a code counts
        // only for the phone it was sent to. The second row sends a wrong code. The third sends
        // the right code for a phone already registered.
        String[][] cases = {{NEW_PHONE, code, "验证码错误"}, {PHONE, wrong, "验证码错误"}, {PHONE, code, "该手机号已注册"}};
        for (String[] input : cases) {
            fill(register, "张三", input[0], input[1], "A1B2C3", "pass99", "pass99");
            register.findViewById(R.id.btnSubmit).performClick();
            idleUntil(() -> input[2].equals(ShadowToast.getTextOfLatestToast()));
            // Clearing the toast makes the next wait see a new one. The first two rows expect the
            // same message, so without this the second wait would pass at once.
            ShadowToast.reset();
        }

        type(register, R.id.etPhone, NEW_PHONE);
        // Lets the first countdown end, so the button accepts a new request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        askForCode(register);
        // Five minutes on the looper clock, which the instrumented packages follow, is enough for
        // the code to expire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        fill(register, "张三", NEW_PHONE, server.users.codeFor(NEW_PHONE), "A1B2C3", "pass99", "pass99");
        register.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> "验证码已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        // The expired code registered no one.
        assertFalse(server.users.users.containsKey(NEW_PHONE));
    }
}
