/*
 * Runs the bank card verification screen. The user enters a card number and phone, then asks
 * VerifyCodeManager to send a code; the manager reports back through the dialog and countdown
 * callbacks. The code is then submitted as a GET request through HttpPresenter. A successful reply
 * marks the cached config as authenticated, posts EventBus events, may open SignContractActivity
 * depending on intent extras, and closes the screen. The countdown belongs to the shared
 * VerifyCodeManager instance, so onDestroy cancels its timers.
 */
package com.norvelin.modle.mine.auth.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.util.ValidateUtils;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.modle.index.product.loans.SignContractActivity;
import com.norvelin.modle.main.bean.ConfigResponse;
import com.norvelin.modle.mine.password.verifycode.VerifyCodeManager;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行卡认证
 */
public class BankCardAuthActivity extends BaseActivity implements VerifyCodeManager.VerifyCodeCallback,HttpView{

    @BindView(R.id.etBankCard)
    EditText etBankCard;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etVerifyCode)
    EditText etVerifyCode;
    @BindView(R.id.btnVerifyCode)
    StateButton btnVerifyCode;

    private boolean fromSxb;  //为 true 时认证成功后发送 PersonalAuthSuccess 事件
    private boolean fromLoan; //是否从借款界面来的，如果从借款界面来，则认证完成后直接进入签订合同界面
    private HttpStarter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_bank_card_auth;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("银行卡认证");
        // Created here so it exists before any submit click reaches startHttp.
        presenter = new HttpPresenter(this);
        readExtras();
    }

    private void readExtras() {
        // Missing extras default to false. A plain launch therefore only updates config, posts
        // UpdateMine and finishes on success.
        fromSxb = getIntent().getBooleanExtra("fromSxb", false);
        fromLoan = getIntent().getBooleanExtra("fromLoan", false);
    }

    @OnClick({R.id.btnSubmit, R.id.btnVerifyCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnVerifyCode: //获取验证码
                // Checks run in this order and only the first failure is shown. The card number is
                // only checked for being non-empty, while the phone must also pass ValidateUtils.
                if (TextUtils.isEmpty(getBankCardNumber())) {
                    ToastUtils.show("请输入银行卡号");
                } else if (TextUtils.isEmpty(getPhoneNumber())) {
                    ToastUtils.show("请输入手机号");
                } else if (!ValidateUtils.isRightPhoneStyle(getPhoneNumber())) {
                    ToastUtils.show("请输入正确的手机号格式");
                } else {
                    Map<String, Object> map = new HashMap<>();
                    map.put("mobile", getPhoneNumber());
                    map.put("cardNo", getBankCardNumber());
                    VerifyCodeManager.getInstance().sendVerifyCode(this, map, this);
                }
                break;
            case R.id.btnSubmit: //银行卡认证
                // Submitting needs only the code; card number and phone are not sent again here.
                if(TextUtils.isEmpty(getVerifyCode())){
                    ToastUtils.show("请输入验证码");
                }else {
                    UrlGetRequest request = new UrlGetRequest();
                    request.setUrl("certification/code?code="+getVerifyCode());
                    presenter.startHttp(this,request);
                }
                break;
        }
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
    public void countDownTimerDuring(int second) {
        // For example, second = 42 shows the retry text with (42s). Disabling the button blocks
        // another request until countDownTimerFinish enables it again.
        btnVerifyCode.setText("重新获取(" + second + "s)");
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

    /**
     * Both parameters are ignored, so any successful reply counts as verified.
     */
    @Override
    public void onNext(String resulte,String method) {
        //认证成功
        ConfigResponse config = getConfigInfo();
        // The config is read, changed and stored back, which keeps the other cached config fields.
        config.setAuthentication(true);
        setConfigInfo(config);
        ToastUtils.show("实名认证成功");
        //刷新我的主界面
        EventBus.getDefault().post("UpdateMine");
        // The two flags are independent; when both are true, both actions happen.
        if (fromSxb) {
            EventBus.getDefault().post("PersonalAuthSuccess");
        }
        if (fromLoan) {
            startActivity(new Intent(this,SignContractActivity.class));
        }
        // Runs after startActivity, so going back from the contract screen skips this one.
        finish();
    }

    @Override
    public void onError(ApiException e,String method) {
        // Only shows a toast. The screen stays open and the user can submit again.
        ToastUtils.show(e.getDisplayMessage());
    }

    private String getBankCardNumber() {
        return etBankCard.getText().toString();
    }

    private String getPhoneNumber() {
        return etPhone.getText().toString();
    }

    private String getVerifyCode(){
        return etVerifyCode.getText().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager comes from getInstance and was given this activity as its callback, so its
        // timers are cancelled here rather than left running after the activity is gone.
        VerifyCodeManager.getInstance().cancelTimers();
    }
}
