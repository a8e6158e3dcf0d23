/*
 * Asks the user to enter the login password again and posts its MD5 digest to the verification
 * endpoint through an HttpPresenter. On success it acts on an integer "type" extra that is read at
 * start. Type 0 clears the stored gesture status and closes the screen. Types 1 and 2 open the
 * gesture screen for a result, with the "isSeting" flag set to true or false, and a RESULT_OK
 * reply stores "on" and closes the screen. The presenter calls back showProg, dismissProg, onNext
 * and onError, and a text watcher keeps the next button and the clear icon matched to whether any
 * text has been entered.
 */
package com.norvelin.modle.mine.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvelin.R;
import com.norvelin.api.UrlPostRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.StateButton;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.http.util.Md5Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证登录密码界面
 */

public class VerifyLoginPasswordActivity extends BaseActivity implements HttpView {


    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.btnNext)
    StateButton btnNext;

    /**
     * Comes from the "type" intent extra and defaults to 0 when it is absent; any value other than
     * 0, 1 or 2 makes onNext do nothing.
     */
    private int type;
    private HttpStarter presenter;


    @Override
    public int getLayout() {
        return R.layout.activity_verify_login_password;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("验证登录密码");
        // The presenter has to exist before onNextClicked runs, and init is where it is created.
        presenter = new HttpPresenter(this);
        readType();
        bindPasswordWatcher();
    }

    private void readType() {
        type = getIntent().getIntExtra("type", 0);
    }

    /**
     * 绑定密码输入监听
     */
    private void bindPasswordWatcher(){
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text disables the next button and hides the clear icon; any length of one
                // or more enables the button and shows the icon.
                if (editable.length() > 0) {
                    btnNext.setEnabled(true);
                    ivDelete.setVisibility(View.VISIBLE);

                } else {
                    btnNext.setEnabled(false);
                    ivDelete.setVisibility(View.GONE);

                }
            }
        });
    }

    /**
     * 点击删除按钮
     * @param view
     */
    @OnClick(R.id.ivDelete)
    public void onDeleteClicked(View view){

        // Setting empty text fires afterTextChanged with length 0, which also disables next and
        // hides this icon.
        etPassword.setText("");
    }

    @OnClick(R.id.tvFindPassword)
    public void onFindPasswordClicked(View view){
        Intent intent = new Intent(this, FindPasswordActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btnNext)
    public void onNextClicked(View view){

        // 密码摘要放在请求体中，不放进会被记录的URL
        UrlPostRequest request = new UrlPostRequest();
        request.setUrl("user/verifyPassword");
        Map<String, Object> params = new HashMap<>();
        // The digest is taken from the text that is in the field at the moment of the click.
        params.put("password", getEncryptedPassword());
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
    public void onNext(String url, String response) {

        // For example, type 1 opens the gesture screen with isSeting=true and waits for its
        // result, while type 0 writes an empty status and finishes right away.
        switch (type){
            case 0:
                saveGestureStatus("");
                break;
            case 1:
                openGestureSetting(true);
                break;
            case 2:
                openGestureSetting(false);
                break;
        }
    }

    @Override
    public void onError(ApiException e, String url) {
        ToastUtils.show(e.getDisplayMessage());
    }

    private void openGestureSetting(boolean isSetting){

        Intent intent = new Intent(this, SettingGestureActivity.class);
        intent.putExtra("isSeting",isSetting);
        // The request code 200 must match the check in onActivityResult.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as the user backing out of the gesture screen, leaves the status
        // unchanged and keeps this screen open.
        if (requestCode == 200 && resultCode == RESULT_OK){
            saveGestureStatus("on");
        }
    }

    /**
     * 保存手势密码开启状态
     * @param status
     */
    private void saveGestureStatus(String status){

        // Stores an empty string to mark gestures off or "on" to mark them on, then finishes, so
        // both success paths close the screen.
        cache.put("GESTURE_STATUS", status);

        finish();
    }

    private String getEncryptedPassword(){


        return Md5Utils.MD5Encode(etPassword.getText().toString());
    }


}
