/*
 * Drives the password-reset screen end to end against the server the base class provides. Each
 * test reaches FindPasswordActivity from another screen, fills its four fields through fill, and
 * reads the outcome from the latest toast or from whether the screen finishes. askForCode runs
 * before each submit that must reach the server, so the server holds a code for the phone. The
 * first test proves the change by logging in with both passwords. The second walks every local
 * check in turn and ends with a code the server refuses.
 */
package com.norvelin.modle.mine.password;

import static com.norvelin.testing.Login.PASSWORD;
import static com.norvelin.testing.Login.PHONE;
import static com.norvelin.testing.Screens.next;
import static com.norvelin.testing.Screens.type;
import static com.norvelin.testing.StandIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norvelin.R;
import com.norvelin.baselib.util.DataCache;
import com.norvelin.modle.mine.login.LoginActivity;
import com.norvelin.testing.StandIn;
import com.norvelin.testing.WithStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A7: find or change the login password with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest extends WithStandIn {

    /**
     * Types all four fields every time, so each row of the checks below replaces everything the
     * previous row left.
     */
    private static void fill(FindPasswordActivity find, String phone, String code, String password, String password2) {
        type(find, R.id.etPhone, phone);
        type(find, R.id.etVerifyCode, code);
        type(find, R.id.etPassword, password);
        type(find, R.id.etPassword2, password2);
    }

    /** Asks for a code for the phone typed and waits for the countdown to start. */
    private static void askForCode(FindPasswordActivity find) throws Exception {
        TextView button = (TextView) find.findViewById(R.id.btnVerifyCode);
        button.performClick();
        // The label showing 59 seconds left is the sign that the request went through and the
        // countdown began.
        idleUntil(() -> "重新获取(59s)".equals(button.getText().toString()));
    }

    @Test
    public void changedFromThePasswordSettingsTheNewPasswordLogsIn() throws Exception {
        // Opens the reset from the password settings row, the first of the two ways in used in
        // these tests.
        Robolectric.setupActivity(SettingPasswordActivity.class).findViewById(R.id.llLoginPwd).performClick();
        FindPasswordActivity find = next(FindPasswordActivity.class);
        type(find, R.id.etPhone, PHONE);
        askForCode(find);
        // The phone is typed again with the rest, so the form matches the phone the code was sent
        // for.
        fill(find, PHONE, server.users.codeFor(PHONE), "new789", "new789");
        find.findViewById(R.id.btnSubmit).performClick();
        idleUntil(find::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.etPhone, PHONE);
        // The old password must now fail, which shows the change took effect on the server and not
        // only on screen.
        type(login, R.id.etPassword, PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.etPassword, "new789");
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil(login::isFinishing);
        // The login counts only when the saved userId is the id of the account whose password
        // changed.
        assertEquals(server.users.users.get(PHONE).id, DataCache.get(login).getAsString("userId"));
    }

    @Test
    public void eachCheckAndAWrongCodeShowTheirMessage() throws Exception {
        VerifyLoginPasswordActivity verify = Robolectric.buildActivity(VerifyLoginPasswordActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        verify.findViewById(R.id.tvFindPassword).performClick();
        FindPasswordActivity find = next(FindPasswordActivity.class);
        // Ten digits, one short of a phone number, hits the format check rather than the empty
        // check.
        String[][] forCode = {{"", "请输入手机号码"}, {"1380000000", "请输入正确的手机号格式"}};
        for (String[] input : forCode) {
            type(find, R.id.etPhone, input[0]);
            find.findViewById(R.id.btnVerifyCode).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(input[1], ShadowToast.getTextOfLatestToast());
        }
        // In each row every field before the faulty one is valid, with the expected message last;
        // "p" and "q" differ, so only the last row fails on the match.
        String[][] forms = {{"", "1", "p", "p", "请输入手机号码"}, {"1380000000", "1", "p", "p", "请输入正确的手机号格式"},
                {PHONE, "", "p", "p", "请输入验证码"}, {PHONE, "1", "", "p", "请输入密码"},
                {PHONE, "1", "p", "", "请再次输入密码"}, {PHONE, "1", "p", "q", "两次密码输入不一致"}};
        for (String[] input : forms) {
            fill(find, input[0], input[1], input[2], input[3]);
            find.findViewById(R.id.btnSubmit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(input[4], ShadowToast.getTextOfLatestToast());
        }

        type(find, R.id.etPhone, PHONE);
        askForCode(find);
        // Picks a code sure to differ from the real one: if the server sent 000000 the test sends
        // 111111, otherwise it sends 000000.
        String wrong = server.users.codeFor(PHONE).equals("000000") ? "111111" : "000000";
        fill(find, PHONE, wrong, "new789", "new789");
        find.findViewById(R.id.btnSubmit).performClick();
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the screen open for another try.
        assertFalse(find.isFinishing());
    }
}
