/*
 * Edits the user's contact details. On start it shows a loading state, fetches the current values
 * with a GET to "enterpriseAgent" tagged "InitValueByHttp", and fills the form when the response
 * arrives. A region picker and a single-choice relation dialog update the visible text; the picker
 * also updates the province, city and district fields that the PUT on submit sends. Both requests
 * report back through onNext and onError, which tell the load apart from the submit only by that
 * tag. A successful submit closes the screen, and a failed load offers a retry.
 */
package com.norvelin.modle.mine.information;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.norvelin.R;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.api.UrlPutRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.DeviceUtils;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.DialogManager;
import com.norvelin.baselib.widget.WindowResizeAssist;
import com.norvelin.baselib.widget.citypickerview.widget.CityPickerDialog;
import com.norvelin.modle.mine.information.bean.PersonalInfoResponse;
import com.norvelin.modle.mine.information.enums.Relation;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends BaseActivity implements HttpView {

  @BindView(R.id.etPhone)
  EditText etPhone;
  @BindView(R.id.tvSsq)
  TextView tvSsq;
  @BindView(R.id.etAddress)
  EditText etAddress;
  @BindView(R.id.etCompanyName)
  EditText etCompanyName;
  @BindView(R.id.etOtherName)
  EditText etOtherName;
  @BindView(R.id.tvOtherRelation)
  TextView tvOtherRelation;
  @BindView(R.id.etOtherPhone)
  EditText etOtherPhone;

  /**
   * The region parts are kept apart from tvSsq's text because the request needs them as three
   * values. They stay null until they are loaded or picked.
   */
  private String province;
  private String city;
  private String district;
  /**
   * Choices for the relation dialog. Their order sets the index passed to it as the current
   * selection.
   */
  private String[] relationOptions = {"亲属", "朋友", "同事", "其他"};

  private HttpStarter presenter;

  @Override
  public int getLayout() {
    return R.layout.activity_info_personal;
  }

  @Override
  public void init(Bundle savedInstanceState) {
    titleBar.setTitle("联系信息");

    // The presenter must exist before loadPersonalInfo runs, since that method calls it at once.
    presenter = new HttpPresenter(this);

    //先加载详情，再显示界面
    ShowLoading();
    loadPersonalInfo();

    //当键盘弹起，整个activity上推
    WindowResizeAssist.assistActivity(this);
  }

  private void loadPersonalInfo() {
    UrlGetRequest request = new UrlGetRequest();
    request.setUrl("enterpriseAgent");
    request.setShowProgress(false);
    // This tag is echoed back to onNext and onError, and it is the only way they recognise the
    // load response.
    request.setMothed("InitValueByHttp");
    presenter.startHttp(this, request);
  }

  @OnClick(R.id.tvSsq)
  public void onSsqClicked() {
    DeviceUtils.HideSoftInput(this);
    // Seeds the picker with the current region so it opens on the saved choice.
    CityPickerDialog cityPickerDialog = new CityPickerDialog.Builder(this)
        .province(province)
        .city(city)
        .district(district)
        .build();
    cityPickerDialog.show();
    cityPickerDialog.setOnCityItemClickListener(new CityPickerDialog.OnCityItemClickListener() {
      @Override
      public void onSelected(String... citySelected) {
        // The selection arrives as province, city and district in positions 0 to 2.
        province = citySelected[0];
        city = citySelected[1];
        district = citySelected[2];
        tvSsq.setText(province + city + district);
      }

      @Override
      public void onCancel() {
      }
    });
  }

  @OnClick(R.id.tvOtherRelation)
  public void onRelationClicked() {
    dialogManager.showSinpleChioceDialog(this,getRelationIndex(), relationOptions, new DialogManager.ChoiceListener() {
      @Override
      public void clickPositive(String chioce) {
        tvOtherRelation.setText(chioce);
      }
    });
  }

  private int getRelationIndex() {
    // Returns the last option equal to the shown text, or 0 when nothing matches. For example,
    // text equal to the second option gives 1, while an empty field gives 0, so the dialog
    // preselects the first option.
    int result = 0;
    for (int i = 0; i < relationOptions.length; i++) {
      if (relationOptions[i].equals(getRelationText())) {
        result = i;
      }
    }
    return result;
  }

  private String getRelationText() {
    return tvOtherRelation.getText().toString();
  }

  @OnClick(R.id.btnSubmit)
  public void onSubmitClicked() {
    // No InitValueByHttp tag is set here, so onNext and onError handle this response in their else
    // branches.
    UrlPutRequest request = new UrlPutRequest();
    request.setUrl("enterpriseAgent");

    Map<String, Object> params = new HashMap<>();
    params.put("phone", etPhone.getText().toString());
    params.put("province", province);
    params.put("city", city);
    params.put("area", district);
    params.put("address", etAddress.getText().toString());
    params.put("company", etCompanyName.getText().toString());
    params.put("linkManName", etOtherName.getText().toString());
    params.put("linkManPhone", etOtherPhone.getText().toString());
    // The relation is sent as whatever Relation.getType maps the displayed text to, not as the
    // text itself.
    params.put("linkManRelation", Relation.getType(getRelationText()));

    request.setMap(params);
    presenter.startHttp(this, request);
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
  public void onNext(String resultStr, String mothed) {
    // Content is revealed only once the load succeeds. Any other tag is taken to mean the submit
    // went through.
    if (mothed.equals("InitValueByHttp")) {
      ShowContent();
      PersonalInfoResponse response = JSONObject.parseObject(resultStr, PersonalInfoResponse.class);
      fillForm(response);
    } else {
      ToastUtils.show("修改成功");
      finish();
    }
  }

  private void fillForm(PersonalInfoResponse response) {
    etPhone.setText(response.getPhone());
    province = response.getProvince();
    city = response.getCity();
    district = response.getArea();
    // Shows a blank region when no province came back, rather than joining the parts.
    tvSsq.setText(TextUtils.isEmpty(province) ? "" : province + city + district);
    etAddress.setText(response.getAddress());
    etCompanyName.setText(response.getCompany());
    etOtherName.setText(response.getLinkManName());
    etOtherPhone.setText(response.getLinkManPhone());
    tvOtherRelation.setText(Relation.getName(response.getLinkManRelation()));
  }

  @Override
  public void onError(ApiException e, String mothed) {
    if (mothed.equals("InitValueByHttp")) {
      // A load error with code 0 closes the screen. Other codes show an error page whose retry
      // returns to the loading state and repeats the load.
      if (e.getCode() == 0) {
        finish();
      } else {
        ShowError(e.getDisplayMessage(), new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            ShowLoading();
            loadPersonalInfo();
          }
        });
      }
    } else {
      // A submit error only shows a toast, leaving the user's edits on screen so they can try
      // again.
      ToastUtils.show(e.getDisplayMessage());
    }
  }
}
