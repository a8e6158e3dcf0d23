/*
 * Collects an enterprise's certification details (company name, a registration or unified credit
 * code, and the legal person's name and ID number) and submits them. On start it requests the
 * saved values and fills the form from them. When the company-name field loses focus it looks the
 * company up by name and, on a hit, fills and locks the other inputs. Every request goes through
 * the presenter, and each reply comes back to onNext or onError carrying the method tag set on the
 * request. A reply with any other tag is treated as the submit result: it updates the cached
 * config and opens either SxbActivity or CompanyAuthTwoActivity.
 */
package com.norvelin.modle.mine.auth.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.api.UrlPostRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.TitleBar;
import com.norvelin.baselib.widget.WindowResizeAssist;
import com.norvelin.modle.index.product.sxb.SxbActivity;
import com.norvelin.modle.main.bean.ConfigResponse;
import com.norvelin.modle.mine.information.bean.CompanyInfoResponse;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 企业认证信息
 */

public class CompanyAuthOneActivity extends BaseActivity implements HttpView {


    @BindView(R.id.llContainer)
    LinearLayout llContainer;
    @BindView(R.id.etCompanyName)
    EditText etCompanyName;
    @BindView(R.id.etOrganizationCodeOrUnifyCode)
    EditText etOrganizationCodeOrUnifyCode;
    @BindView(R.id.etLegalPenson)
    EditText etLegalPenson;
    @BindView(R.id.etLegalPensonIdCard)
    EditText etLegalPensonIdCard;
    @BindView(R.id.cbREGCode)
    CheckBox cbREGCode;
    @BindView(R.id.cbUnifyCode)
    CheckBox cbUnifyCode;
    /**
     * Saved record from the initial request; read only by showSavedCompanyInfo, and null or
     * personal there means nothing is prefilled.
     */
    private CompanyInfoResponse companyInfo;
    /**
     * Set from the "OptionalAuth" intent extra; only when it is true does the title bar get a skip
     * action.
     */
    private boolean optionalAuth = false;

    @Override
    public int getLayout() {
        return R.layout.activity_company_auth_one;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        /**
         * 初始化标题
         */
        titleBar.setTitle("企业认证");
        /**
         * 初始化 presenter
         */
        presenter = new HttpPresenter(this);

        initTitleBar();
        // Must run after presenter is assigned above, since it sends its request through
        // presenter.
        requestInitValue();

        //公司名称输入框的焦点监听，失焦请求公司信息
        initFocusListener();
        //选择框互斥监听
        initCheckListeners();
        //点击空余区域去除焦点
        initTouchFocus();
        WindowResizeAssist.assistActivity(this);
    }

    /**
     * 初始化title
     */
    private void initTitleBar() {
        optionalAuth = getIntent().getBooleanExtra("OptionalAuth", false);
        //是否可跳过
        if (optionalAuth) {
            titleBar.addAction(new TitleBar.TextAction("跳过") {

                @Override
                public void performAction(View view) {
                    // The skip is recorded in the cache as "SkippedAuth" = "Y" before leaving, and
                    // finish() keeps this screen off the back stack.
                    cache.put("SkippedAuth", "Y");
                    Intent intent = new Intent();
                    intent.setClass(CompanyAuthOneActivity.this, SxbActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }

    private void requestInitValue() {
        // The page shows its own loading state instead of a progress dialog
        // (setShowProgress(false)); onNext replaces it with content, and onError replaces it with
        // an error view that has a retry.
        ShowLoading();
        UrlGetRequest urlGetRequest = new UrlGetRequest();
        urlGetRequest.setShowProgress(false);
        urlGetRequest.setUrl("enterprise");
        urlGetRequest.setMothed("InitValueByHttp");
        presenter.startHttp(this, urlGetRequest);

    }

    /**
     * Assigned in init; every request of this screen is sent through it and answered through this
     * activity's HttpView callbacks.
     */
    private HttpStarter presenter;

    /**
     * 初始化获取焦点监听
     */
    private void initTouchFocus() {
        llContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Making the container focusable lets it take focus away from the focused
                // EditText; when that EditText is the company-name field, the focus change starts
                // the name lookup. Returning false lets the touch go on to other handlers.
                llContainer.setFocusable(true);
                llContainer.setFocusableInTouchMode(true);
                llContainer.requestFocus();
                return false;
            }
        });
    }

    /**
     * 设置公司名输入框的焦点监听
     */
    private void initFocusListener() {
        etCompanyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //根据输入的公司名称查找公司信息
                if (!hasFocus) {
                    // Runs on every focus loss, even if the name is unchanged or empty; regaining
                    // focus re-enables the inputs that a previous hit locked.
                    queryCompanyInfo();
                } else {
                    setInputsEnabled(true);
                }
            }
        });
    }

    /**
     * 根据输入的公司名称查找公司信息
     */
    private void queryCompanyInfo() {
        UrlGetRequest urlGetRequest = new UrlGetRequest();
        urlGetRequest.setUrl("enterprise/query?name=" + getCompanyName());
        urlGetRequest.setMothed("GetCompanyInfoByName");
        // The reply is tagged GetCompanyInfoByName and reaches showCompanyInfo through onNext.
        presenter.startHttp(this, urlGetRequest);
    }

    /**
     * 检查统一信用代码和注册代码的互斥
     */
    private void initCheckListeners() {
        // Checking one box unchecks the other, but unchecking never checks the other, so both can
        // end up unchecked; validateInput rejects that state.
        cbREGCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbUnifyCode.setChecked(false);
                }
            }
        });
        cbUnifyCode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbREGCode.setChecked(false);
                }
            }
        });
    }


    @OnClick(R.id.btnNext)
    public void onViewClicked(View view) {
        // validateInput returns true on error, so the request is built only when every check
        // passes.
        if (!validateInput()) {
            UrlPostRequest postRequest = new UrlPostRequest();
            postRequest.setUrl("certification/enterpriseAuthBaseInfo");
            Map<String, Object> companyInfoMap = new HashMap<>();
            companyInfoMap.put("enterpriseName", getCompanyName());
            // validateInput has already ensured one box is checked, so the code goes under codeUSC
            // when the unified box is checked and under codeREG otherwise.
            if (cbUnifyCode.isChecked()) {
                companyInfoMap.put("codeUSC", getOrganizationCode());
            } else {
                companyInfoMap.put("codeREG", getOrganizationCode());
            }
            companyInfoMap.put("legalName", getLegalPersonName());
            companyInfoMap.put("legalIdNo", getLegalPersonIdCard());
            postRequest.setMap(companyInfoMap);
            // No method tag is set here, so the reply falls into the final else branch of onNext.
            presenter.startHttp(this, postRequest);
        }
    }

    /**
     *
     * @return true: 输入信息有误
     */
    private boolean validateInput() {
        // Checks run in order and only the first failure is shown; for example, an empty name with
        // no box checked shows only the empty-name message.
        boolean isError = true;
        if (TextUtils.isEmpty(getCompanyName())) {
            ToastUtils.show("企业名称不能为空");
        } else if (!cbREGCode.isChecked() && !cbUnifyCode.isChecked()) {
            ToastUtils.show("请选择营业执照号或者统一信用代码");
        } else if (TextUtils.isEmpty(getOrganizationCode())) {
            ToastUtils.show("请输入营业执照号或者统一信用代码");
        } else if (TextUtils.isEmpty(getLegalPersonName())) {
            ToastUtils.show("请输入法人姓名");
        } else if (TextUtils.isEmpty(getLegalPersonIdCard())) {
            ToastUtils.show("请输入法人身份证号");
        } else {
            isError = false;
        }
        return isError;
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
        if (mothead.equals("InitValueByHttp")) {
            companyInfo = JSONObject.parseObject(resulte, CompanyInfoResponse.class);
            // Content is shown before the fields are filled, so a null or personal record still
            // yields an editable empty form.
            ShowContent();
            showSavedCompanyInfo();
        } else if (mothead.equals("GetCompanyInfoByName")) {
            showCompanyInfo(JSONObject.parseObject(resulte, CompanyInfoResponse.class));
        } else {
            // Submit result: "authPass" marks enterprise auth as passed, posts "UpdateMine", and
            // reopens SxbActivity when started with "FromSxb"; any other status is stored as
            // "infoAuth" and leads on to CompanyAuthTwoActivity. Either way the config is saved
            // and this screen closes.
            ConfigResponse modelNew = getConfigInfo();
            String authStatus = JSONObject.parseObject(resulte).getString("authStatus");
            if ("authPass".equals(authStatus)) {
                modelNew.setEnterpriseAuth(true);
                modelNew.setEnterpriseAuthStatus("authPass");
                EventBus.getDefault().post("UpdateMine");
                if(getIntent().getBooleanExtra("FromSxb", false)) {
                    Intent intent = new Intent(this, SxbActivity.class);
                    startActivity(intent);
                }
            } else {
                modelNew.setEnterpriseAuthStatus("infoAuth");
                startActivity(new Intent(this, CompanyAuthTwoActivity.class));
            }
            setConfigInfo(modelNew);
            finish();
        }

    }
    private  void showSavedCompanyInfo(){
        if (companyInfo == null || companyInfo.isPersonal()) {
            etCompanyName.setEnabled(true);
            setInputsEnabled(true);
        } else {
            // Unlike a name lookup hit, the prefilled fields here are not locked.
            if (companyInfo.isUnification()) {
                cbUnifyCode.setChecked(true);
                cbREGCode.setChecked(false);
            } else {
                cbREGCode.setChecked(true);
                cbUnifyCode.setChecked(false);
            }
            etCompanyName.setText(companyInfo.getName());
            etLegalPenson.setText(companyInfo.getLegalPersonName());
            etLegalPensonIdCard.setText(companyInfo.getLegalPersonIdCard());
            etOrganizationCodeOrUnifyCode.setText(companyInfo.getBusinessLicence());
        }
    }

    private void showCompanyInfo(CompanyInfoResponse respone) {
        if (respone != null) {
            // Both boxes are set explicitly, so the result does not depend on the mutual-exclusion
            // listeners.
            if (respone.isUnification()) {
                cbUnifyCode.setChecked(true);
                cbREGCode.setChecked(false);
            } else {
                cbREGCode.setChecked(true);
                cbUnifyCode.setChecked(false);
            }
            etCompanyName.setText(respone.getName());
            etLegalPenson.setText(respone.getLegalPersonName());
            etLegalPensonIdCard.setText(respone.getLegalPersonIdCard());
            etOrganizationCodeOrUnifyCode.setText(respone.getBusinessLicence());
            // Only the fields other than the company name are locked; focusing the name field
            // again unlocks them.
            setInputsEnabled(false);
        } else {
            // On no match, the name and the checkbox state are kept. The inputs stay enabled
            // because focusing the name field had already enabled them.
            etLegalPenson.setText("");
            etLegalPensonIdCard.setText("");
            etOrganizationCodeOrUnifyCode.setText("");
        }
    }

    @Override
    public void onError(ApiException e, String moth) {
        // Only a failed initial load replaces the page with a retryable error view; failed lookups
        // and submits just show a toast and leave the form as it is.
        if (moth.equals("InitValueByHttp")) {
            ShowError( e.getDisplayMessage(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestInitValue();
                }
            });
        } else {
            ToastUtils.show(e.getDisplayMessage());
        }
    }

    /**
     * 填写信息enable设定.
     */
    private void setInputsEnabled(boolean enable) {
        // The checkboxes only lose clickability, so they keep their look but ignore taps; the
        // company-name field is never disabled here.
        cbREGCode.setClickable(enable);
        cbUnifyCode.setClickable(enable);
        etOrganizationCodeOrUnifyCode.setEnabled(enable);
        etLegalPenson.setEnabled(enable);
        etLegalPensonIdCard.setEnabled(enable);
    }

    /**
     * 取得输入的内容
     */
    private String getCompanyName() {
        return etCompanyName.getText().toString();
    }

    private String getOrganizationCode() {
        return etOrganizationCodeOrUnifyCode.getText().toString();
    }

    private String getLegalPersonName() {
        return etLegalPenson.getText().toString();
    }

    private String getLegalPersonIdCard() {
        return etLegalPensonIdCard.getText().toString();
    }

}
