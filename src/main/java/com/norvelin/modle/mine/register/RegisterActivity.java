/*
 * Collects registration details, validates them locally and posts them to user/register through
 * HttpPresenter. The verify-code button hands the phone number to VerifyCodeManager, which drives
 * the loading dialog and the countdown through the VerifyCodeCallback methods here. The timers are
 * cancelled in onDestroy. Request progress and outcome come back through the HttpView methods. On
 * success the phone number goes back to the caller with RESULT_OK and the screen closes; on
 * failure the exception's display message is shown.
 */
package com.norvelin.modle.mine.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvelin.R;
import com.norvelin.api.UrlPostRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.util.ValidateUtils;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.baselib.widget.WindowResizeAssist;
import com.norvelin.modle.mine.password.verifycode.VerifyCodeManager;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.norvelin.widget.webview.WebViewActivity;
import com.norvelin.widget.webview.WebViewBean;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.ServerUrls;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements VerifyCodeManager.VerifyCodeCallback, HttpView {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode;
    @BindView(R.id.etInviteCode)
    EditText etInviteCode;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etPassword2)
    EditText etPassword2;

    @BindView(R.id.btnVerifyCode)
    StateButton btnVerifyCode;
    @BindView(R.id.btnSubmit)
    StateButton btnSubmit;

    private HttpStarter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("注册");

        // This activity is passed in as the HttpView whose showProg, dismissProg, onNext and
        // onError methods appear below.
        presenter = new HttpPresenter(this);
        WindowResizeAssist.assistActivity(this);
    }

    @OnClick(R.id.btnSubmit)
    public void onLoginClicked() {

        // Checks run in order and stop at the first failure, so only one toast shows; with an
        // empty name and everything else filled, only "请输入姓名" appears.
        if (TextUtils.isEmpty(getNameInput())) {
            ToastUtils.show("请输入姓名");
        } else if (TextUtils.isEmpty(getPhoneInput())) {
            ToastUtils.show("请输入手机号码");
        } else if (!ValidateUtils.isRightPhoneStyle(getPhoneInput())) {
            ToastUtils.show("请输入正确的手机号格式");
        } else if (TextUtils.isEmpty(getVerifyCodeInput())) {
            ToastUtils.show("请输入验证码");
        } else if (TextUtils.isEmpty(getInviteCodeInput())) {
            ToastUtils.show("请输入邀请码");
        } else if (TextUtils.isEmpty(getPasswordInput())) {
            ToastUtils.show("请输入密码");
        } else if (TextUtils.isEmpty(getPassword2Input())) {
            ToastUtils.show("请再次输入密码");
        } else if (!getPasswordInput().equals(getPassword2Input())) {
            ToastUtils.show("两次密码输入不一致");
        } else {
            UrlPostRequest request = new UrlPostRequest();
            request.setUrl("user/register");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", getNameInput());
            map.put("phone", getPhoneInput());
            map.put("checkCode", getVerifyCodeInput());
            map.put("inviteCode", getInviteCodeInput());
            // The password is sent as its MD5 digest from Md5Utils, not as the typed text.
            map.put("password", com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.util.Md5Utils.MD5Encode(getPasswordInput()));
            request.setMap(map);

            presenter.startHttp(this, request);
        }
    }

    @OnClick(R.id.btnVerifyCode)
    public void onViewClicked() {

        if (TextUtils.isEmpty(getPhoneInput())) {
            ToastUtils.show("请输入手机号码");
        } else if (!ValidateUtils.isRightPhoneStyle(getPhoneInput())) {
            ToastUtils.show("请输入正确的手机号格式");
        } else {
            // The phone number goes in as the phone query parameter, after the same two phone
            // checks as in onLoginClicked; this activity receives the dialog and countdown
            // callbacks.
            VerifyCodeManager.getInstance().sendVerifyCode(RegisterActivity.this, "user/getCheckCode?phone=" + getPhoneInput(), this);
        }
    }

    /**
     * Taps on the verify-code button go to the no-argument overload above; this overload handles
     * only the agreement link and the has-account text.
     */
    @OnClick({R.id.tvAgreement, R.id.tvHasAcount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAgreement:
                WebViewBean bean = new WebViewBean();
                bean.setUrl(ServerUrls.agreementUrl);
                bean.setTitle("用户注册协议");
                WebViewActivity.loadUrl(RegisterActivity.this, bean);
                break;
            case R.id.tvHasAcount:
                // Closes without calling setResult, so the caller receives RESULT_CANCELED and no
                // phone number.
                finish();
                break;
        }
    }

    /**
     * Each getter reads the field's current text, so validation and the request map always see
     * what is on screen at that moment.
     */
    public String getNameInput() {
        return etName.getText().toString();
    }

    public String getPhoneInput() {
        return etPhone.getText().toString();
    }

    public String getVerifyCodeInput() {
        return etVerifyCode.getText().toString();
    }

    public String getInviteCodeInput() {
        return etInviteCode.getText().toString();
    }

    public String getPasswordInput() {
        return etPassword.getText().toString();
    }

    public String getPassword2Input() {
        return etPassword2.getText().toString();
    }

    @Override
    public void showSendVerifyCodeDialog() {
        showLoadingDialog();
    }

    @Override
    public void dismissSendVerifyCodeDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void countDownTimerDuring(int leftTime) {
        // While the countdown runs, the button shows the seconds left (59 gives "重新获取(59s)") and
        // stays disabled, so no second code can be requested.
        btnVerifyCode.setText("重新获取(" + leftTime + "s)");
        btnVerifyCode.setEnabled(false);
    }

    @Override
    public void countDownTimerFinish() {
        // Re-enables the button once the countdown ends, keeping the "get again" label.
        btnVerifyCode.setText("重新获取");
        btnVerifyCode.setEnabled(true);
    }

    @Override
    public void showProg() {
        showLoadingDialog();
    }

    @Override
    public void dismissProg() {
        dismissLoadingDialog();
    }

    /**
     * 注册成功后，返回手机号并关闭当前页面
     */
    @Override
    public void onNext(String code, String messager) {
        ToastUtils.show("注册成功");

        //注册后，返回手机号
        Intent intent = new Intent();
        // Returned under the extra key "phone", read from the field at the moment of success.
        intent.putExtra("phone", getPhoneInput());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onError(ApiException apiException, String messager) {
        // Only the exception's display message is shown to the user.
        ToastUtils.show(apiException.getDisplayMessage());
    }

    /**
     * 防止activity被销毁之后，计时器继续运行
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VerifyCodeManager.getInstance().cancelTimers();
    }
}
