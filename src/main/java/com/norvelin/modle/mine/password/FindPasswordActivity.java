/*
 * Resets the account password from a phone number, an SMS check code and a new password typed
 * twice. Tapping btnVerifyCode checks the phone and asks the VerifyCodeManager singleton for a
 * code. That singleton reports its loading dialog and a per-second countdown back through the
 * VerifyCodeCallback methods here. Tapping btnSubmit checks all four fields and hands a form
 * request to the HttpPresenter. The result comes back through the HttpView methods, and onDestroy
 * stops the singleton's timers.
 */
package com.norvelin.modle.mine.password;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordActivity extends BaseActivity implements VerifyCodeManager.VerifyCodeCallback, HttpView {

    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etPassword2)
    EditText etPassword2;
    @BindView(R.id.btnVerifyCode)
    StateButton btnVerifyCode;
    @BindView(R.id.btnSubmit)
    StateButton btnSubmit;
    /**
     * Created in init, so neither click handler may run before init; it reports back to this
     * activity as its HttpView.
     */
    private HttpStarter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_password_find;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("找回密码");
        presenter = new HttpPresenter(this);
        WindowResizeAssist.assistActivity(this);
    }

    @OnClick(R.id.btnSubmit)
    public void onLoginClicked() {
        // The checks run in this order and stop at the first failure, showing only that toast: a
        // valid phone with an empty code shows just the code prompt. Input is not trimmed, so a
        // field of spaces passes the emptiness checks. The two passwords must match character for
        // character.
        if (TextUtils.isEmpty(getPhoneInput()))
            ToastUtils.show("请输入手机号码");
        else if (!ValidateUtils.isRightPhoneStyle(getPhoneInput()))
            ToastUtils.show("请输入正确的手机号格式");
        else if (TextUtils.isEmpty(getVerifyCodeInput()))
            ToastUtils.show("请输入验证码");
        else if (TextUtils.isEmpty(getPasswordInput()))
            ToastUtils.show("请输入密码");
        else if (TextUtils.isEmpty(getPassword2Input()))
            ToastUtils.show("请再次输入密码");
        else if (!getPasswordInput().equals(getPassword2Input()))
            ToastUtils.show("两次密码输入不一致");
        else {
            UrlPostRequest lifeRequest = new UrlPostRequest();
            lifeRequest.setUrl("user/modifyPassword");
            Map<String, Object> map = new HashMap<>();
            map.put("phone", getPhoneInput());
            map.put("checkCode", getVerifyCodeInput());
            // Only the new password goes into the request, hashed by Md5Utils first; the
            // confirmation field serves only the match check above.
            map.put("newPassword", com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.util.Md5Utils.MD5Encode(getPasswordInput()));
            lifeRequest.setMap(map);
            presenter.startHttp(this, lifeRequest);
        }
    }

    @OnClick(R.id.btnVerifyCode)
    public void onViewClicked() {
        if (TextUtils.isEmpty(getPhoneInput()))
            ToastUtils.show("请输入手机号码");
        else if (!ValidateUtils.isRightPhoneStyle(getPhoneInput()))
            ToastUtils.show("请输入正确的手机号格式");
        else
            VerifyCodeManager.getInstance().sendVerifyCode(this, "user/getCheckCode?phone=" + getPhoneInput(), this);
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
    public void countDownTimerDuring(int countDown) {
        // Called on each tick with the seconds left: 30 shows 重新获取(30s). The button stays disabled
        // until countDownTimerFinish enables it again.
        btnVerifyCode.setText("重新获取(" + countDown + "s)");
        btnVerifyCode.setEnabled(false);
    }

    @Override
    public void countDownTimerFinish() {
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

    @Override
    public void onNext(String resulet, String apiMethodName) {
        ToastUtils.show("修改密码成功");
        finish();
    }

    @Override
    public void onError(ApiException e, String apiMethodName) {
        ToastUtils.show(e.getDisplayMessage());
    }

    public String getPhoneInput() {
        return etPhone.getText().toString();
    }

    public String getVerifyCodeInput() {
        return etVerifyCode.getText().toString();
    }

    public String getPasswordInput() {
        return etPassword.getText().toString();
    }

    public String getPassword2Input() {
        return etPassword2.getText().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown callbacks above write to btnVerifyCode, so the singleton's timers are
        // cancelled once this activity is destroyed.
        VerifyCodeManager.getInstance().cancelTimers();
    }
}
