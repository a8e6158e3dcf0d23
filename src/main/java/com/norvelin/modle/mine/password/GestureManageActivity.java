/*
 * Shows whether a gesture password is on, and sends every change through
 * VerifyLoginPasswordActivity with a type code in the intent. The on/off state is read from the
 * cache on each resume. Changes made on the verification screen therefore show when the user comes
 * back.
 */
package com.norvelin.modle.mine.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvelin.R;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.widget.togglebutton.ToggleButton;

public class GestureManageActivity extends BaseActivity {


    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.toggleButton)
    ToggleButton toggleButton;

    @Override
    public int getLayout() {
        return R.layout.activity_gesture_manage;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("设置手势密码");
    }

    @Override
    protected void onResume() {
        super.onResume();
        showGestureStatus();
    }

    private void showGestureStatus() {
        // A missing or empty GESTURE_STATUS value counts as off, which also hides llContainer; any
        // other value shows the toggle on and the container visible.
        if (TextUtils.isEmpty(cache.getAsString("GESTURE_STATUS"))) {
            toggleButton.setToggleOff();
            llContainer.setVisibility(View.GONE);
        } else {
            toggleButton.setToggleOn();
            llContainer.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.toggleButton)
    public void onToggleButtonClicked(View view) {
        // Type 0 is sent when the toggle reads on at click time and 1 when it reads off; tapping
        // the llGesturePwd row sends 2.
        if (toggleButton.isToggleOn()) {
            verifyLoginPassword(0);
        } else {
            verifyLoginPassword(1);
        }
    }

    @OnClick(R.id.llGesturePwd)
    public void onViewClicked() {
        verifyLoginPassword(2);
    }


    public void verifyLoginPassword(int type) {
        Intent intent = new Intent(this, VerifyLoginPasswordActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
