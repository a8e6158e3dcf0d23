/*
 * Acts as the start screen: it restores a saved base URL and then, after 100 ms, picks the next
 * screen. A user with both a gesture status and a user id goes to gesture setup if no gesture
 * password is cached, and to gesture login otherwise. Every other user goes straight to
 * MainActivity. When a gesture screen returns RESULT_OK, this screen turns gesture status on and
 * opens MainActivity; any other result only finishes it.
 */
package com.norvelin.modle.mine.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.modle.mine.password.LoginGestureActivity;
import com.norvelin.modle.mine.password.SettingGestureActivity;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.ServerUrls;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Holds the delayed routing task. onDestroy removes it so that no screen is started after this
     * one is gone.
     */
    private Handler handler = new Handler() {
    };
    @BindView(R.id.splash_iv)
    ImageView splashIv;

    @Override
    public int getLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        hideTitleBar();
        // Runs before routing so that the next screen's requests already use the cached URL.
        loadBaseUrl();
        goToNextScreen();
    }

    private void goToNextScreen() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(cache.getAsString("GESTURE_STATUS"))
                        && !TextUtils.isEmpty(getUserId())) {
                    if (TextUtils.isEmpty(cache.getAsString("GESTURE_PASSWORD"))) {
                        Intent intent = new Intent(WelcomeActivity.this, SettingGestureActivity.class);
                        startActivityForResult(intent, 0);
                    } else {
                        Intent intent = new Intent(WelcomeActivity.this, LoginGestureActivity.class);
                        intent.putExtra("isWelcome", true);
                        startActivityForResult(intent, 0);
                    }
                } else {
                    goToMain();
                }
            }
        }, 100);

    }

    private void goToMain() {
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, and both gesture screens are started with 0, so both end up
        // here. Any result other than RESULT_OK finishes this screen without opening MainActivity.
        if (resultCode == RESULT_OK) {
            cache.put("GESTURE_STATUS", "on");
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void loadBaseUrl() {
        String rootUrl = cache.getAsString("RootUrl");
        // A missing or empty value leaves ServerUrls.baseUrl at whatever it already holds.
        if (!TextUtils.isEmpty(rootUrl)) {
            ServerUrls.baseUrl = rootUrl;
        }
    }
}
