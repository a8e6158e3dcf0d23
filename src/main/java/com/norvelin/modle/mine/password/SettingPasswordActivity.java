/*
 * Password settings menu: the gesture row opens GestureManageActivity and the login-password row
 * opens FindPasswordActivity. Changing the login password therefore goes through the phone and SMS
 * code flow.
 */
package com.norvelin.modle.mine.password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.norvelin.R;
import com.norvelin.base.BaseActivity;

public class SettingPasswordActivity extends BaseActivity {


    @Override
    public int getLayout() {
        return R.layout.activity_setting_password;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("密码设置");
    }

    @OnClick({R.id.llGesturePwd, R.id.llLoginPwd})
    public void onViewClicked(View view) {
        // Only these two ids are bound to this handler, and any other id does nothing.
        switch (view.getId()) {
            case R.id.llGesturePwd:
                startActivity(new Intent(this, GestureManageActivity.class));
                break;
            case R.id.llLoginPwd:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
        }
    }
}
