/*
 * Collects a person's ID card for certification. Tapping either card image runs the liveness SDK,
 * which fills the name, number and validity and supplies both side photos; the photos are then
 * uploaded one after the other, front first. Submit validates the form and posts an
 * IdCardResponse, and onNext dispatches each result by the request's method tag. All requests go
 * through one HttpPresenter, and upload results are matched to a side through uploadingSide, so
 * only one upload may run at a time. In update mode the stored record is fetched first and fills
 * the fields and both images.
 */
package com.norvelin.modle.mine.auth.personal;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.ServerUrls;
import com.wzgiceman.rxretrofitlibrary.retrofit_rx.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import cn.talreno.esign.tsignlivenesssdk.LivenessSdk;
import cn.talreno.esign.tsignlivenesssdk.bean.SdkConfig;
import cn.talreno.esign.tsignlivenesssdk.listener.AuthListener;
import cn.talreno.esign.tsignlivenesssdk.listener.InitListener;

import java.io.File;

/**
 * 身份信息: the ID card's two sides (each uploaded to "file/upload" when chosen), name, number and
 * validity, sent as an IdCardResponse to "certification/identificationInfo/2". Sent, the
 * configuration notes the upload and the bank-card step follows with the same "fromLoan" and
 * "fromSxb"; with "isUpdateIdInfo" the stored information is shown first and the screen just
 * closes after sending.
 */
public class IdCardInfoActivity extends BaseActivity implements HttpView, View.OnClickListener {

    /**
     * Side tags for uploadingSide; a successful front upload is always followed by the back's.
     */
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

    /**
     * Server copies of the two sides; submit refuses to send until both are set, either by upload
     * or by the stored record in update mode.
     */
    private UploadImageBean idImageFront;
    private UploadImageBean idImageBack;
    /** The side and local file of the upload under way, and the back's photo that follows the front. */
    private int uploadingSide;
    private String uploadingPath;
    /**
     * Filled from the SDK result and read only after the front upload succeeds in onNext.
     */
    private String backPath;

    @Override
    public int getLayout() {
        return R.layout.activity_id_card_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        titleBar.setTitle("身份信息");
        // Both flags are passed on unchanged to the bank-card step after submission.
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

        // Only update mode fetches the stored record; a first entry starts empty.
        if (isUpdateIdInfo) {
            loadIdCardInfo();
        }
    }

    private void loadIdCardInfo() {
        UrlGetRequest request = new UrlGetRequest();
        request.setUrl(ApiPaths.CERTIFICATION_IDENTIFICATION_INFO);
        // The GET shares its path with the submit POST, so the method tag is what tells the two
        // results apart in onNext.
        request.setMothed("InitValueByHttp");
        presenter.startHttp(this, request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivIdCardFront:
            // Both images start the same capture, because one SDK run photographs and reads both
            // sides.
            case R.id.ivIdCardBack:
                captureIdCard();
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    /**
     * Reads the card through the liveness SDK, pointed at the e-sign API under the app server's
     * address: both sides are photographed and read and the person is checked; the name, number
     * and validity ("2015.06.01-2035.06.01") fill the form and the two photos are uploaded.
     */
    private void captureIdCard() {
        // Project id and credentials come from string resources; setNeedIdCardBack makes the SDK
        // also photograph the back.
        SdkConfig config = new SdkConfig.Builder(this).setProject_id(getString(R.string.esign_project_id))
                .setProject_secret(getString(R.string.esign_project_secret)).setServerUrl(ServerUrls.baseUrl + "esign")
                .setNeedIdCardBack(true).build();
        LivenessSdk.getInstance().init(config, new InitListener() {
            @Override
            public void onSuccess(org.json.JSONObject json) {
                // faceAuth runs only after init succeeds; an init failure shows the SDK's message
                // instead.
                LivenessSdk.getInstance().faceAuth(IdCardInfoActivity.this, null, new AuthListener() {
                    @Override
                    public void onSuccess(org.json.JSONObject card) {
                        etName.setText(card.optString("name"));
                        etIdNo.setText(card.optString("idNo"));
                        // Limit 2 splits at the first dash only: "2015.06.01-2035.06.01" gives two
                        // dates, while text with no dash gives one element and leaves the end date
                        // empty.
                        String[] validity = card.optString("validity").split("-", 2);
                        etValidBeginTime.setText(validity[0]);
                        etValidUntilTime.setText(validity.length > 1 ? validity[1] : "");
                        backPath = card.optString("backIdCardPath");
                        // Starts the chain: the back is uploaded from onNext once the front
                        // succeeds.
                        uploadIdCardImage(SIDE_FRONT, card.optString("filePath"));
                    }

                    @Override
                    public void onError(org.json.JSONObject error) {
                        ToastUtils.show(error.optString("msg"));
                    }

                    // Cancelling leaves the form as it was.
                    @Override
                    public void onCancel(org.json.JSONObject cancel) {
                    }
                });
            }

            @Override
            public void onFailure(org.json.JSONObject error) {
                ToastUtils.show(error.optString("msg"));
            }
        });
    }

    /**
     * Uploads the photo of one side; its server copy fills that side.
     */
    private void uploadIdCardImage(int side, String path) {
        // A missing file stops here, and for the front it also stops the back's upload, which is
        // started only after a front success.
        if (!new File(path).exists()) {
            ToastUtils.show("图片不存在");
            return;
        }
        // Stored before the request so that onNext can tell which side and which local file the
        // result belongs to.
        uploadingSide = side;
        uploadingPath = path;
        final SingleImageUploadRequest request = new SingleImageUploadRequest(this);
        request.setDescription(side == SIDE_FRONT ? "idCardFront" : "idCardBack");
        // compressStart opens the loading dialog, compressError closes it, and goHttp hands the
        // request to the presenter.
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
        // Checks run in order and only the first failure is shown.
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
            // The bean is converted to a JSON object and handed to the request as its map.
            request.setMap((JSONObject) JSON.toJSON(info));
            presenter.startHttp(this, request);
        }
    }

    private static String getText(EditText editText) {
        // Trims the text so that fields holding only spaces count as empty.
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
        // Dispatches by method tag: the stored record, an upload result, and any other tag, which
        // is taken as the submit response.
        if ("InitValueByHttp".equals(method)) {
            IdCardResponse info = JSONObject.parseObject(result, IdCardResponse.class);
            // No stored record leaves the form empty.
            if (info != null) {
                etName.setText(info.getName());
                etIdNo.setText(info.getIdNo());
                etValidBeginTime.setText(info.getValidBeginTime());
                etValidUntilTime.setText(info.getValidUntilTime());
                // Keeping the stored images lets submit succeed without new photos being taken.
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
            // The front's success starts the back's upload from the path the SDK gave.
            if (uploadingSide == SIDE_FRONT) {
                idImageFront = image;
                // Shows the local photo just uploaded rather than fetching the server copy.
                GlideUtils.load(ivIdCardFront, uploadingPath);
                uploadIdCardImage(SIDE_BACK, backPath);
            } else {
                idImageBack = image;
                GlideUtils.load(ivIdCardBack, uploadingPath);
            }
        } else {
            // Records in the saved configuration that the identity upload is done, before leaving.
            ConfigResponse config = getConfigInfo();
            config.setUpload(true);
            setConfigInfo(config);
            ToastUtils.show("身份信息已提交");
            // Posts the "UpdateMine" event string for any EventBus subscriber to refresh.
            EventBus.getDefault().post("UpdateMine");
            if (!isUpdateIdInfo) {
                Intent intent = new Intent(this, BankCardAuthActivity.class);
                intent.putExtra("fromLoan", fromLoan);
                intent.putExtra("fromSxb", fromSxb);
                startActivity(intent);
            }
            // Finishes in both cases, so going back from the bank-card step does not return here.
            finish();
        }
    }

    @Override
    public void onError(ApiException e, String method) {
        // A failure of any request, uploads included, only shows the message; if the front's
        // upload fails, the back is not uploaded.
        ToastUtils.show(e.getDisplayMessage());
    }
}
