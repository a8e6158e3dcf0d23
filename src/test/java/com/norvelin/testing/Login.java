package com.norvelin.testing;

import android.content.Intent;
import android.widget.EditText;

import com.norvelin.R;
import com.norvelin.modle.mine.login.LoginActivity;

import org.robolectric.Robolectric;

/**
 * Logs in as a user would: the app's own LoginActivity (from the intent the app started, or a
 * fresh one), the phone and password typed, "登录" tapped; returns once the screen has closed.
 * The stand-in's first user is 13800000000 with password 123456.
 */
public final class Login {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private Login() {
    }

    public static void through(Intent intent) throws Exception {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.etPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        StandIn.idleUntil(login::isFinishing);
    }
}
