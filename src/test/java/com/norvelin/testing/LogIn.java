package com.norvelin.testing;

import android.widget.EditText;

import com.norvelin.R;
import com.norvelin.modle.mine.login.LoginActivity;

import org.robolectric.Robolectric;

/** Logs a user of the stand-in in through the app's own login screen (session and user id kept). */
public final class LogIn {

    private LogIn() {
    }

    public static void as(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        StandIn.idleUntil(login::isFinishing);
    }
}
