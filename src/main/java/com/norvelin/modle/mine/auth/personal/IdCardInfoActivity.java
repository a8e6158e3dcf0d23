package com.norvelin.modle.mine.auth.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.norvelin.R;
import com.norvelin.api.ApiPaths;
import com.norvelin.api.UrlGetRequest;
import com.norvelin.api.UrlPostRequest;
import com.norvelin.api.upload.CompressListener;
import com.norvelin.api.upload.SingleImageUploadRequest;
import com.norvelin.base.BaseActivity;
import com.norvelin.baselib.util.ToastUtils;
import com.norvelin.baselib.widget.imageloader.GlideUtils;
import com.norvelin.modle.index.product.sxb.bean.UploadImageBean;
import com.norvelin.modle.main.bean.ConfigResponse;
import com.norvelin.modle.mine.auth.personal.bean.IdCardResponse;
import com.norvelin.mvp.HttpPresenter;
import com.norvelin.mvp.HttpStarter;
import com.norvelin.mvp.HttpView;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;

/**
 * 身份信息: the ID card's two sides (each uploaded to "file/upload" when chosen), name, number and
 * validity, sent as an IdCardResponse to "certification/identificationInfo/2". Sent, the
 * configuration notes the upload and the bank-card step follows with the same "fromLoan" and
 * "fromSxb"; with "isUpdateIdInfo" the stored information is shown first and the screen just
 * closes after sending.
 */
public class IdCardInfoActivity extends BaseActivity implements HttpView, View.OnClickListener {

    private static final int SIDE_FRONT = 1;
    private static final int SIDE_BACK = 2;

    private ImageView ivIdCardFront;
    private ImageView ivIdCardBack;
    private EditText etName;
    private EditText etIdNo;
    private EditText etValidBeginTime;
    private EditText etValidUntilTime;

    private HttpStarter presenter;
    private boolean fromLoan;
    private boolean fromSxb;
    private boolean isUpdateIdInfo;

    private UploadImageBean idImageFront;
    private UploadImageBean idImageBack;
    /** The side and local file of the upload under way. */
    private int uploadingSide;
    private String uploadingPath;

    @Override
    public int getLayout() {
        return R.layout.activity_id_card_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("身份信息");
        fromLoan = getIntent().getBooleanExtra("fromLoan", false);
        fromSxb = getIntent().getBooleanExtra("fromSxb", false);
        isUpdateIdInfo = getIntent().getBooleanExtra("isUpdateIdInfo", false);
        presenter = new HttpPresenter(this);

        ivIdCardFront = (ImageView) findViewById(R.id.ivIdCardFront);
        ivIdCardBack = (ImageView) findViewById(R.id.ivIdCardBack);
        etName = (EditText) findViewById(R.id.etName);
        etIdNo = (EditText) findViewById(R.id.etIdNo);
        etValidBeginTime = (EditText) findViewById(R.id.etValidBeginTime);
        etValidUntilTime = (EditText) findViewById(R.id.etValidUntilTime);
        ivIdCardFront.setOnClickListener(this);
        ivIdCardBack.setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);

        if (isUpdateIdInfo) {
            loadIdCardInfo();
        }
    }

    private void loadIdCardInfo() {
        UrlGetRequest request = new UrlGetRequest();
        request.setUrl(ApiPaths.CERTIFICATION_IDENTIFICATION_INFO);
        request.setMothed("InitValueByHttp");
        presenter.startHttp(this, request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivIdCardFront:
                pickImage(SIDE_FRONT);
                break;
            case R.id.ivIdCardBack:
                pickImage(SIDE_BACK);
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    private void pickImage(int side) {
        ImagePicker.getInstance().setMultiMode(false);
        startActivityForResult(new Intent(this, ImageGridActivity.class), side);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && !images.isEmpty()) {
                uploadIdCardImage(requestCode, images.get(0).path);
            }
        }
    }

    /**
     * Uploads the photo of one side; its server copy fills that side. Every way of taking the
     * photo (the picker here, the ID-card capture later) hands it in here.
     */
    private void uploadIdCardImage(int side, String path) {
        if (!new File(path).exists()) {
            ToastUtils.show("图片不存在");
            return;
        }
        uploadingSide = side;
        uploadingPath = path;
        final SingleImageUploadRequest request = new SingleImageUploadRequest(this);
        request.setDescription(side == SIDE_FRONT ? "idCardFront" : "idCardBack");
        request.setCompressFile(new File(path), new CompressListener() {
            @Override
            public void compressStart() {
                showLoadingDialog();
            }

            @Override
            public void compressError() {
                dismissLoadingDialog();
            }

            @Override
            public void goHttp() {
                presenter.startHttp(IdCardInfoActivity.this, request);
            }
        });
    }

    private void submit() {
        if (idImageFront == null) {
            ToastUtils.show("请上传身份证人像面");
        } else if (idImageBack == null) {
            ToastUtils.show("请上传身份证国徽面");
        } else if (TextUtils.isEmpty(getText(etName))) {
            ToastUtils.show("请输入姓名");
        } else if (!getText(etIdNo).matches("\\d{17}[\\dXx]")) {
            ToastUtils.show("请输入正确的身份证号码");
        } else if (TextUtils.isEmpty(getText(etValidBeginTime)) || TextUtils.isEmpty(getText(etValidUntilTime))) {
            ToastUtils.show("请输入身份证有效期");
        } else {
            IdCardResponse info = new IdCardResponse();
            info.setIdImageFront(idImageFront);
            info.setIdImageBack(idImageBack);
            info.setName(getText(etName));
            info.setIdNo(getText(etIdNo).toUpperCase());
            info.setValidBeginTime(getText(etValidBeginTime));
            info.setValidUntilTime(getText(etValidUntilTime));
            UrlPostRequest request = new UrlPostRequest();
            request.setUrl(ApiPaths.CERTIFICATION_IDENTIFICATION_INFO);
            request.setMothed("Submit");
            request.setMap((JSONObject) JSON.toJSON(info));
            presenter.startHttp(this, request);
        }
    }

    private static String getText(EditText editText) {
        return editText.getText().toString().trim();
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
        if ("InitValueByHttp".equals(method)) {
            IdCardResponse info = JSONObject.parseObject(result, IdCardResponse.class);
            if (info != null) {
                etName.setText(info.getName());
                etIdNo.setText(info.getIdNo());
                etValidBeginTime.setText(info.getValidBeginTime());
                etValidUntilTime.setText(info.getValidUntilTime());
                idImageFront = info.getIdImageFront();
                idImageBack = info.getIdImageBack();
                if (idImageFront != null) {
                    GlideUtils.load(ivIdCardFront, idImageFront.getRequestUrl());
                }
                if (idImageBack != null) {
                    GlideUtils.load(ivIdCardBack, idImageBack.getRequestUrl());
                }
            }
        } else if ("upload".equals(method)) {
            UploadImageBean image = JSONObject.parseObject(result, UploadImageBean.class);
            if (uploadingSide == SIDE_FRONT) {
                idImageFront = image;
                GlideUtils.load(ivIdCardFront, uploadingPath);
            } else {
                idImageBack = image;
                GlideUtils.load(ivIdCardBack, uploadingPath);
            }
        } else {
            ConfigResponse config = getConfigInfo();
            config.setUpload(true);
            setConfigInfo(config);
            ToastUtils.show("身份信息已提交");
            EventBus.getDefault().post("UpdateMine");
            if (!isUpdateIdInfo) {
                Intent intent = new Intent(this, BankCardAuthActivity.class);
                intent.putExtra("fromLoan", fromLoan);
                intent.putExtra("fromSxb", fromSxb);
                startActivity(intent);
            }
            finish();
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        ToastUtils.show(e.getDisplayMessage());
    }
}
