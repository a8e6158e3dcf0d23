/*
 * Final enterprise-certification step: the user enters the payment amount and submits it as the
 * payAmount query parameter. The reply is parsed as CompanyAuthThreeResponse. Code "0" marks
 * enterprise auth as true in the cached config, opens SxbActivity and posts "UpdateMine". Any
 * other code resets the status to "noAuth" and shows the message. The activity closes after either
 * result, while network errors only show a toast.
 */
package com.norvelin.modle.mine.auth.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.SpannableBuilder;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.modle.index.product.sxb.SxbActivity;
import com.norvelin.modle.main.bean.ConfigResponse;
import com.norvelin.modle.mine.auth.company.bean.CompanyAuthThreeResponse;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

public class CompanyAuthThreeActivity extends BaseActivity implements HttpView {

    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.etMoney)
    EditText etMoney;

    private HttpStarter presenter;

    @Override
    public int getLayout() {
        return R.layout.activity_company_auth_three;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("打款验证");
        presenter = new HttpPresenter(this);
        tvContent.setText(buildContentHint());
    }

    private SpannableStringBuilder buildContentHint() {
        String content1 = getString(R.string.company_auth_hint1);
        String content2 = getString(R.string.company_auth_hint2);
        String content3 = getString(R.string.company_auth_hint3);
        // The three hint strings are joined in order, and the middle one gets a different text
        // style from the outer two.
        return new SpannableBuilder(this).getSpannableString(content1, content2, content3, R.style.text_color_444444,
                R.style.text_color_ff8a00, R.style.text_color_444444);
    }


    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        if (TextUtils.isEmpty(getMoneyText())) {
            ToastUtils.show("请输入打款金额");
        } else {
            UrlGetRequest urlGetRequest = new UrlGetRequest();
            // No method tag is set; onNext does not look at the tag, since this is the screen's
            // only request.
            urlGetRequest.setUrl("certification/enterpriseAuthPayAmount?payAmount=" + getMoneyText());
            presenter.startHttp(this, urlGetRequest);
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
    public void onNext(String resulte, String mothead) {
        CompanyAuthThreeResponse response = JSONObject.parseObject(resulte, CompanyAuthThreeResponse.class);
        // A null parse result leaves the config unchanged and the screen open.
        if (response != null) {
            if (response.getCode().equals("0")) {
                ConfigResponse resp = getConfigInfo();
                resp.setEnterpriseAuth(true);
                setConfigInfo(resp);
                ToastUtils.show("认证成功");
                startActivity(new Intent(this, SxbActivity.class));
                EventBus.getDefault().post("UpdateMine");
            } else {
                ConfigResponse resp = getConfigInfo();
                // Resetting to "noAuth" means a failed amount check clears any earlier
                // certification progress in the cached config.
                resp.setEnterpriseAuthStatus("noAuth");
                setConfigInfo(resp);
                ToastUtils.show(response.getMsg());
            }
            finish();
        }
    }

    @Override
    public void onError(ApiException e, String moth) {
        // The screen stays open, so the user can correct the amount and submit again.
        ToastUtils.show(e.getDisplayMessage());
    }


    private String getMoneyText() {
        return etMoney.getText().toString();
    }
}
