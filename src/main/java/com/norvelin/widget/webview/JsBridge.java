package com.norvelin.widget.webview;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.norvelin.modle.mine.login.LoginActivity;

/**
 * What the app's web pages may ask of the app through the object "injectedObject": close the
 * page, or open the login screen.
 */
public class JsBridge {

    private final Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void back() {
        activity.finish();
    }

    @JavascriptInterface
    public void login() {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
