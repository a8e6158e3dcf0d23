/*
 * Gathers the bank account details for company certification: the opening province and city, the
 * bank, the branch and the card number. The city list comes from the cache or from the "CityData"
 * request. The bank and branch are chosen on other screens, which report back through
 * BankSelectEvent on EventBus. Submit posts the details, and onNext splits every response by its
 * method name. The choices depend on each other in order: a new address clears the bank and
 * branch, and a new bank clears the branch. The activity registers with EventBus in init and
 * unregisters in onDestroy.
 */
package com.norvelin.modle.mine.auth.company;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.api.UrlPostRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.DeviceUtils;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.citypickerview.model.ProvinceModel;
import com.norvelin.baselib.widget.citypickerview.widget.CityPickerDialog;
import com.norvelin.modle.main.bean.ConfigResponse;
import com.norvelin.modle.mine.auth.company.bank.BankSelectEvent;
import com.norvelin.modle.mine.auth.company.bean.CompanyAuthThreeResponse;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

/**
 * 企业认证：填写公司账户信息
 */

public class CompanyAuthTwoActivity extends BaseActivity implements HttpView {

    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.llAddress)
    LinearLayout llAddress;
    @BindView(R.id.llBank)
    LinearLayout llBank;
    @BindView(R.id.tvBank)
    TextView tvBank;
    @BindView(R.id.llBankSubbranch)
    LinearLayout llBankSubbranch;
    @BindView(R.id.tvBankSubranch)
    TextView tvBankSubranch;
    @BindView(R.id.etBankCardNumber)
    EditText etBankCardNumber;


    /**
     * Stays null until the cache parse or a CityData response fills it; pickAddress uses null as
     * the signal to fetch.
     */
    private List<ProvinceModel> provinceList;
    /**
     * For each selection field, an empty string means nothing is chosen yet; onViewClicked checks
     * these before it goes on.
     */
    private String province = "";
    private String city = "";
    /**
     * cityId and bankId are only passed to the branch list screen; the submit request sends the
     * names instead.
     */
    private String cityId = "";
    private String bankName = "";
    private String bankId = "";
    private String subbranchName = "";

    private HttpStarter presenter;
    @Override
    public int getLayout() {
        return R.layout.activity_company_auth_two;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Must be registered before a bank screen posts its BankSelectEvent, or selectBankEvent
        // never sees the choice.
        EventBus.getDefault().register(this);
        titleBar.setTitle("公司账户信息");
        String cacheData = cache.getAsString("ProvinceDataJson");
        // Parsed from the JSON cached by an earlier CityData response. pickAddress fetches again
        // whenever this list is null.
        provinceList = JSONObject.parseArray(cacheData, ProvinceModel.class);
        presenter=new HttpPresenter(this);
    }


    @OnClick({R.id.llAddress, R.id.llBank, R.id.llBankSubbranch, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llAddress:
                pickAddress();
                break;
            case R.id.llBank:
                startActivity(new Intent(this, BankListActivity.class));
                break;
            // The branch list is looked up by city and bank, so both must be chosen before this
            // screen opens.
            case R.id.llBankSubbranch:
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                    ToastUtils.show("请选择开户地址");
                    return;
                }
                if (TextUtils.isEmpty(bankName)) {
                    ToastUtils.show("请选择开户行");
                    return;
                }
                Intent intent = new Intent(this, BankSubbranchListActivity.class);
                intent.putExtra("cityId", cityId);
                intent.putExtra("bankId", bankId);
                startActivity(intent);
                break;
            case R.id.btnSubmit:
                // The fields are checked in the order they are filled in, and only the first
                // missing one is reported. The card number only has to be non-empty.
                if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                    ToastUtils.show("请选择开户地址");
                    return;
                }
                if (TextUtils.isEmpty(bankName)) {
                    ToastUtils.show("请选择开户行");
                    return;
                }
                if (TextUtils.isEmpty(subbranchName)) {
                    ToastUtils.show("请选择开户支行");
                    return;
                }
                if (TextUtils.isEmpty(getBankCardNumber())) {
                    ToastUtils.show("请输入银行卡账号");
                    return;
                }
                // This request sets no method name, and onNext treats every response other than
                // "CityData" as the submit result.
                UrlPostRequest urlPostRequest = new UrlPostRequest();
                urlPostRequest.setUrl("certification/enterpriseAuthPayInfo");
                Map<String, Object> param = new HashMap<>();
                param.put("cardNo",getBankCardNumber());
                param.put("bank",bankName);
                param.put("subbranch",subbranchName);
                param.put("province",province);
                param.put("city",city);
                urlPostRequest.setMap(param);
                presenter.startHttp(this, urlPostRequest);
                break;
        }
    }

    private void pickAddress() {
        if (provinceList == null) {
            requestCityData();
        } else {
            showCityPicker();
        }
    }


    private void showCityPicker() {
        // Hides the keyboard first so it cannot cover the picker dialog.
        DeviceUtils.HideSoftInput(this);
        CityPickerDialog mCityPickerDialog = new CityPickerDialog.Builder(this)
                .provinceData(this.provinceList)
                .province(province)
                .city(city)
                .onlyShowProvinceAndCity(true)
                .build();
        mCityPickerDialog.show();

        //监听城市选择事件
        mCityPickerDialog.setOnCityItemClickListener(new CityPickerDialog.OnCityItemClickListener() {
            @Override
            public void onSelected(String... strings) {
                // The indices give province name, city name and city id in that order; only the
                // first two are shown.
                province = strings[0];
                city = strings[1];
                cityId = strings[2];
                tvAddress.setText(String.format("%s%s", province, city));
                // The bank and branch depend on the city, so they are cleared here. With bankName
                // empty, both the branch screen and submit stay blocked until a bank is chosen
                // again.
                bankName = "";
                tvBank.setText("");
                tvBank.setHint("请选择开户行");
                subbranchName = "";
                tvBankSubranch.setText("");
                tvBankSubranch.setHint("请选择开户支行");
            }

            @Override
            public void onCancel() {
            }
        });

    }


    /**
     * 请求城市地址数据
     */
    private void requestCityData() {
        UrlGetRequest urlGetRequest = new UrlGetRequest();
        urlGetRequest.setUrl("base/province");
        // This tag is what onNext matches to tell the city-data response from the submit result.
        urlGetRequest.setMothed("CityData");
        presenter.startHttp(this,urlGetRequest);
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
    public void onNext(String object, String method) {
        if (method.equals("CityData")) {
            // Caching the raw JSON lets init parse the list next time without a network call.
            cache.put("ProvinceDataJson", object);
            provinceList = JSONObject.parseArray(object, ProvinceModel.class);
            showCityPicker();

        }else{
            CompanyAuthThreeResponse companyAuthThreeResponse = JSONObject.parseObject(object, CompanyAuthThreeResponse.class);
            // If parsing returns null, the method returns early and the screen stays open.
            if(companyAuthThreeResponse==null) return;
            // Code "0" sets the stored status to "toPay" and opens step three. Any other code sets
            // it to "noAuth" and shows the server's message.
            if (companyAuthThreeResponse.getCode().equals("0")) {
                ConfigResponse configResponse = getConfigInfo();
                configResponse.setEnterpriseAuthStatus("toPay");
                setConfigInfo(configResponse);
                startActivity(new Intent(this,CompanyAuthThreeActivity.class));
            }else{
                ConfigResponse configResponse = getConfigInfo();
                configResponse.setEnterpriseAuthStatus("noAuth");
                setConfigInfo(configResponse);
                ToastUtils.show(companyAuthThreeResponse.getMsg());
            }
            // The screen closes after either outcome, so a rejected submission does not stay on
            // this form.
            finish();
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // Errors only show a message and leave every selection in place, so the user can try
        // again.
        ToastUtils.show(e.getDisplayMessage());
    }

    private String getBankCardNumber() {
        return etBankCardNumber.getText().toString();
    }


    @Subscribe
    public void selectBankEvent(BankSelectEvent bankSelectEvent) {
        // One event type carries either a bank choice or a branch choice. A non-empty bank name
        // means a bank choice; otherwise the branch name is used.
        if (bankSelectEvent != null) {
            if (!TextUtils.isEmpty(bankSelectEvent.getBankName())) {
                bankName = bankSelectEvent.getBankName();
                bankId = bankSelectEvent.getBankId();
                // Compares with the shown text: picking the bank already shown keeps the branch,
                // while a different bank clears it. For example, if "A" is shown and the event
                // says "A", the branch stays.
                if (!bankName.equals(tvBank.getText().toString())) {
                    subbranchName = "";
                    tvBankSubranch.setText("");
                    tvBankSubranch.setHint("请选择开户支行");
                    tvBank.setText(bankName);
                }
            } else if (!TextUtils.isEmpty(bankSelectEvent.getBankSubbranchName())) {
                subbranchName = bankSelectEvent.getBankSubbranchName();
                tvBankSubranch.setText(subbranchName);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
