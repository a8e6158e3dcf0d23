/*
 * Collects a verification code and submits a signing request for whichever id arrived in the
 * launching intent, checking payNoticeId, then taskId, then loanTaskId. The HttpPresenter drives
 * the request and calls back into this HttpView: showProg and dismissProg bracket it, onNext
 * finishes the flow and onError keeps the screen open. On success it posts a refresh event,
 * reports RESULT_OK and moves on to ApplySuccessActivity.
 */
package com.norvelin.modle.index.product.sxb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.modle.index.product.loans.ApplySuccessActivity;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

public class VerifySignatureActivity extends BaseActivity implements HttpView {

    @BindView(R.id.etCode)
    EditText etCode;
    /**
     * The three ids default to 0 when their extra is missing, and onViewClicked treats 0 or below
     * as absent.
     */
    private long payNoticeId;
    private HttpStarter presenter;
    private int taskId;
    private int loanTaskId;

    @Override
    public int getLayout() {
        return R.layout.activity_verify_signature;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("签章验证");
        presenter = new HttpPresenter(this);

        payNoticeId = getIntent().getLongExtra("payNoticeId", 0);
        taskId = getIntent().getIntExtra("taskId", 0);
        loanTaskId = getIntent().getIntExtra("loanTaskId", 0);

    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        if (TextUtils.isEmpty(getCheckCode())) {
            ToastUtils.show("请输入验证码");
            return;
        }

        // Only the first positive id is sent. For example, payNoticeId 0, taskId 5 and loanTaskId
        // 9 produce a request to factoring/task/sign with taskId=5, and loanTaskId is ignored.
        if (payNoticeId > 0) {
            UrlGetRequest mUrlGetRequest = new UrlGetRequest();
            mUrlGetRequest.setUrl("factoring/signFactoringPayNotice?checkCode=" + getCheckCode() + "&factoringPayNoticeId=" + payNoticeId);
            presenter.startHttp(this, mUrlGetRequest);
        } else if (taskId > 0) {
            UrlGetRequest mUrlGetRequest = new UrlGetRequest();
            mUrlGetRequest.setUrl("factoring/task/sign?checkCode=" + getCheckCode() + "&taskId=" + taskId);
            presenter.startHttp(this, mUrlGetRequest);
        } else if (loanTaskId > 0) {
            UrlGetRequest mUrlGetRequest = new UrlGetRequest();
            mUrlGetRequest.setUrl("loan/sign?checkCode=" + getCheckCode() + "&loanTaskId=" + loanTaskId );
            presenter.startHttp(this, mUrlGetRequest);
        } else {
            ToastUtils.show("id不能为空");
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
    public void onNext(String resulte, String mothed) {
        ToastUtils.show("签章成功");
        EventBus.getDefault().post("UpdateRefundList");
        // RESULT_OK is set before finish, so a caller that started this screen for a result sees
        // success.
        setResult(Activity.RESULT_OK);

        Intent intent = new Intent(this, ApplySuccessActivity.class);
        intent.putExtra("sign", true);
        startActivity(intent);

        finish();
    }

    @Override
    public void onError(ApiException e, String type) {
        // A failure only shows the server's display message; the typed code stays in place so the
        // user can retry.
        ToastUtils.show(e.getDisplayMessage());
    }

    private String getCheckCode() {
        return etCode.getText().toString();
    }
}
