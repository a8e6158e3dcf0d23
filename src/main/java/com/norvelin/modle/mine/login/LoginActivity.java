package com.norvelin.modle.mine.login;

import android.os.Bundle;

import com.norvelin.base.BaseActivity;

/**
 * 登录 (user/login). The screen itself, its layout and its request, comes with the screens.
 */
public class LoginActivity extends BaseActivity {

    @Override
    public int getLayout() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }
}
