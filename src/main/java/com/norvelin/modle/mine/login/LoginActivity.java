/*
 * Runs the login screen as an HttpView. login validates the form and hands a request to the
 * presenter, which reports back through showProg and dismissProg and then onNext or onError. Only
 * onNext changes shared state: the cache, the user id and an EventBus post. It then finishes the
 * screen.
 */
package com.norvelin.modle.mine.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.api.UrlPostRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.util.ValidateUtils;
import com.norvelin.modle.main.MainActivity;
import com.norvelin.modle.mine.password.FindPasswordActivity;
import com.norvelin.modle.mine.register.RegisterActivity;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录: phone and password (sent as MD5) to "user/login". A login keeps the user id and whether it
 * is the user's first login ("isFirstLogin", read by MainActivity), tells the app with
 * "LoginSuccess" and closes; opened from the start (extra "isWelcome") it goes on to the main
 * screen. A registered phone comes back from the register screen into the phone field.
 */
public class LoginActivity extends BaseActivity implements HttpView, View.OnClickListener {

    /**
     * Tags the register screen's request, so onActivityResult takes a phone only from that screen.
     */
    private static final int REQUEST_REGISTER = 1;

    private EditText etPhone;
    private EditText etPassword;

    private HttpStarter presenter;
    private boolean isWelcome;

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("登录");
        // Read once, at start; it only decides whether onNext opens MainActivity before finishing.
        isWelcome = getIntent().getBooleanExtra("isWelcome", false);
        presenter = new HttpPresenter(this);

        etPhone = (EditText) findViewById(R.id.etPhone);
        etPassword = (EditText) findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(this);
        findViewById(R.id.tvRegister).setOnClickListener(this);
        findViewById(R.id.tvFindPassword).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                login();
                break;
            case R.id.tvRegister:
                startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
                break;
            case R.id.tvFindPassword:
                startActivity(new Intent(this, FindPasswordActivity.class));
                break;
        }
    }

    private void login() {
        String phone = etPhone.getText().toString();
        String password = etPassword.getText().toString();
        // The checks run in order and stop at the first failure, so one toast shows: empty phone,
        // then a bad phone format, then an empty password. The password's length and content are
        // not checked.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号码");
        } else if (!ValidateUtils.isRightPhoneStyle(phone)) {
            ToastUtils.show("请输入正确的手机号格式");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.show("请输入密码");
        } else {
            UrlPostRequest request = new UrlPostRequest();
            request.setUrl("user/login");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("phone", phone);
            // The typed password is replaced by its MD5Encode result before sending, so the same
            // password always sends the same value.
            map.put("password", com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.util.Md5Utils.MD5Encode(password));
            request.setMap(map);
            presenter.startHttp(this, request);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is only used when it is from registering, succeeded and carries data. The
        // password field is emptied so the new phone is not paired with whatever password was
        // typed before.
        if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK && data != null) {
            etPhone.setText(data.getStringExtra("phone"));
            etPassword.setText("");
        }
    }

    @Override
    public void showProg() {
        showLoadingDialog();
    }

    @Override
    public void dismissProg() {
        dismissLoadingDialog();
    }

    @Override
    public void onNext(String result, String method) {
        // fastjson's getBooleanValue gives false for a missing "firstLogin", so a missing flag is
        // cached as "false".
        JSONObject user = JSONObject.parseObject(result);
        setUserId(user.getString("userId"));
        cache.put("RegistrationId", cn.jpush.android.api.JPushInterface.getRegistrationID(this));
        cache.put("isFirstLogin", String.valueOf(user.getBooleanValue("firstLogin")));
        ToastUtils.show("登录成功");
        // Posted before finish, so anything listening on EventBus learns of the login while this
        // screen closes.
        EventBus.getDefault().post("LoginSuccess");
        // Outside the start flow no MainActivity is started, and finish returns to the screen that
        // opened login.
        if (isWelcome) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    public void onError(ApiException e, String method) {
        ToastUtils.show(e.getDisplayMessage());
    }
}
