/*
 * Sends the liveness packet and then the self photo to OSS, and only then asks for the comparison.
 * loadData picks the source: the files named in YiTuLivenessActivity's extras, or the JunYu
 * collector through the presenter. The packet's object key is kept in captureKey before the self
 * photo starts uploading, so compare can send both keys together. OSS callbacks move to the UI
 * thread, and each outcome (success, error or back press) reaches the AuthListener, which is then
 * cleared, before the screen finishes.
 */
package cn.talreno.esign.tsignlivenesssdk.view.Activity.Face;

import android.os.Bundle;
import android.view.View;

import cn.talreno.esign.tsignlivenesssdk.R;
import cn.talreno.esign.tsignlivenesssdk.LivenessSdk;
import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.esign.tsignlivenesssdk.bean.LocalStorage.FaceSolutionStatistics;
import cn.talreno.esign.tsignlivenesssdk.bean.OcrBean;
import cn.talreno.esign.tsignlivenesssdk.constants.ErrorCodes;
import cn.talreno.esign.tsignlivenesssdk.constants.SdkConstants;
import cn.talreno.esign.tsignlivenesssdk.presenter.CollectPresenter;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.BaseActivity;
import cn.talreno.esign.tsignlivenesssdk.view.callback.FaceCompareCallback;
import cn.talreno.network.enums.EnumFaceSolution;
import cn.talreno.tsignlivenesssdkbase.jun_yu.bean.CollectInfoInstance;
import cn.talreno.tsignlivenesssdkbase.jun_yu.util.Base64ImgUtil;
import cn.talreno.tsignlivenesssdkbase.jun_yu.util.FileUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The end of a face verification: the liveness data packet and the self photo go to OSS, then the
 * server compares them with the ID card and the confirmed name and number. The outcome goes to the
 * AuthListener: onSuccess with the service and evidence ids, the name, the number and the card
 * photos, or onError with the reason.
 */
public class WaitFaceAllCompareActivity extends BaseActivity implements FaceCompareCallback {

    /**
     * Built in onCreate with this screen, which implements FaceCompareCallback; it does the
     * uploads and the comparison request.
     */
    private CollectPresenter presenter;
    /**
     * Holds the confirmed name and number, and the card photo paths returned on success, all read
     * from the intent under RESULT_DATA_KEY.
     */
    private OcrBean ocrData;
    private String serviceId;
    /**
     * Object key of the liveness packet, set when the first upload finishes and read by compare
     * together with the self photo's key.
     */
    private String captureKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tsign_activity_wait_compare);
        presenter = new CollectPresenter(this);
        ocrData = (OcrBean) getIntent().getSerializableExtra(SdkConstants.RESULT_DATA_KEY);
        // The manual ID-card photo sends its service id along as an extra, the automatic scan keeps
        // it in the collector.
        serviceId = getIntent().hasExtra(SdkConstants.SESSION_ID_KEY)
                ? getIntent().getStringExtra(SdkConstants.SESSION_ID_KEY) : CollectInfoInstance.getInstance().getServiceId();
    }

    @Override
    protected void setupTitleBar() {
        titleText.setText("人脸比对");
        backButton.setVisibility(View.INVISIBLE);
        titleCheckButton.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void loadData() {
        String data;
        String selfPhoto;
        // This extra is set only when YiTuLivenessActivity came first, because it adds the packet
        // and photo paths to the intent it forwards; without it the JunYu branch runs.
        String dataPath = getIntent().getStringExtra(YiTuLivenessActivity.LIVENESS_DATA_KEY);
        if (dataPath != null) {
            // Both files become Base64 strings, and upload later sends the bytes of that string,
            // not the raw file.
            data = Base64ImgUtil.GetImageStr(FileUtil.GetBytes(dataPath));
            selfPhoto = Base64ImgUtil.GetImageStr(FileUtil.GetBytes(getIntent().getStringExtra(YiTuLivenessActivity.SELF_PHOTO_KEY)));
        } else {
            // JunYu: its library holds the best faces.
            data = presenter.getDataPhoto(CollectInfoInstance.getInstance());
            selfPhoto = presenter.getSelfPhoto(CollectInfoInstance.getInstance());
        }
        if (data == null || selfPhoto == null) {
            finishWithError(ErrorCodes.ERR_LIVENESS_DATA, ErrorCodes.getMessage(ErrorCodes.ERR_LIVENESS_DATA));
            return;
        }
        final String self = selfPhoto;
        // The packet goes first and the self photo only after it succeeds, so captureKey is set
        // before compare runs; if the packet upload fails, the self photo is never sent.
        upload(data, new Runnable() {
            @Override
            public void run() {
                upload(self, null);
            }
        });
    }

    /**
     * Puts the text into OSS; then runs next, or, after the self photo (next null), asks for the
     * comparison.
     */
    private void upload(String text, final Runnable next) {
        presenter.ossDoUploadByte(text.getBytes(), null, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, final PutObjectResult result) {
                // The key OSS stored the object under; later steps need nothing else from the
                // upload.
                final String objectKey = request.getObjectKey();
                // OSS calls back off the UI thread, so the field write and the next step are moved
                // onto it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-null next marks the packet upload: its key is kept and the self
                        // photo starts. A null next marks the self photo, whose key goes straight
                        // to compare.
                        if (next != null) {
                            captureKey = objectKey;
                            next.run();
                        } else {
                            compare(objectKey);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Either upload failing ends the flow with ERR_UPLOAD_OSS.
                        finishWithError(ErrorCodes.ERR_UPLOAD_OSS, ErrorCodes.getMessage(ErrorCodes.ERR_UPLOAD_OSS));
                    }
                });
            }
        });
    }

    private void compare(String selfieKey) {
        // Uses the same two sources as serviceId: an extra for the manual photo, otherwise the key
        // the collector kept.
        String idCardKey = getIntent().hasExtra(SdkConstants.ID_CARD_KEY)
                ? getIntent().getStringExtra(SdkConstants.ID_CARD_KEY) : CollectInfoInstance.getInstance().getIdCardOssKey();
        // By position: service id, capture package, selfie, ID-card photo, name, number, provider.
        presenter.faceCompare(serviceId, captureKey, selfieKey, idCardKey, ocrData.getName(), ocrData.getIdNo(),
                FaceSolutionStatistics.getInstance().getCurrentFace().providerName());
    }

    @Override
    public void onFaceCompareSuccess(String serviceId, String evidenceId, EnumFaceSolution enumFaceSolution, String description) {
        // With no listener nothing is reported, but the screen still finishes.
        if (LivenessSdk.getInstance().getmAuthListener() != null) {
            JSONObject result = ErrorCodes.getJsonObject(ErrorCodes.RESULT_SUCCESS, ErrorCodes.getMessage(ErrorCodes.RESULT_SUCCESS));
            // A failed put is only printed; the listener still gets the result with the keys added
            // up to that point.
            try {
                // The serviceId parameter passed to this callback, not the field, goes into the
                // success result; finishWithError uses the field.
                result.put(SdkConstants.SERVICE_ID_KEY, serviceId);
                result.put(SdkConstants.EVIDENCE_ID_KEY, evidenceId);
                result.put(SdkConstants.NAME_KEY, ocrData.getName());
                result.put(SdkConstants.ID_NO_KEY, ocrData.getIdNo());
                result.put(SdkConstants.FILE_PATH_KEY, ocrData.getFrontImagePath());
                result.put(SdkConstants.BACK_ID_CARD_PATH_KEY, ocrData.getBackImagePath());
                result.put(SdkConstants.VALIDITY_KEY, ocrData.getValidity());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LivenessSdk.getInstance().getmAuthListener().onSuccess(result);
            LivenessSdk.getInstance().clearListener();
        }
        finish();
    }

    /**
     * The server's reason ("COMPARE_IDNO_NAME_NOTMATCH", ...) becomes the SDK's error code.
     */
    @Override
    public void onFaceCompareError(ApiResponseBean responseBean, String detail, EnumFaceSolution enumFaceSolution, String localDescription, String faceDescription) {
        // faceDescription decides the code. When errCode is 0 the SDK's own message for that code
        // is shown, otherwise the server's msg; for example errCode 0 with
        // "COMPARE_IDNO_NAME_NOTMATCH" shows getMessage of the parsed code.
        int code = ErrorCodes.parseToError(faceDescription);
        String message = responseBean.errCode == 0 ? ErrorCodes.getMessage(code) : responseBean.msg;
        finishWithError(code, message);
    }

    @Override
    public void onOcrNativeSuccess(String json) {
    }

    @Override
    public void onOcrNativeError(ApiResponseBean responseBean) {
    }

    @Override
    public void onBackPressed() {
        // The comparison runs on; leaving now cancels after the liveness check (code 2).
        if (LivenessSdk.getInstance().getmAuthListener() != null) {
            JSONObject err = ErrorCodes.getJsonObject(ErrorCodes.RESULT_USER_CANCEL_LIVENESS, ErrorCodes.getMessage(ErrorCodes.RESULT_USER_CANCEL_LIVENESS));
            LivenessSdk.getInstance().getmAuthListener().onCancel(err);
            // Once the listener is cleared, a comparison result that arrives later finds it null
            // and only finishes the screen.
            LivenessSdk.getInstance().clearListener();
        }
        finish();
        finishRightOutAnimation();
    }

    private void finishWithError(int code, String message) {
        if (LivenessSdk.getInstance().getmAuthListener() != null) {
            JSONObject err = ErrorCodes.getJsonObject(code, message);
            try {
                // Null becomes "", so the error always carries the service id key.
                err.put(SdkConstants.SERVICE_ID_KEY, serviceId == null ? "" : serviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LivenessSdk.getInstance().getmAuthListener().onError(err);
            LivenessSdk.getInstance().clearListener();
        }
        finish();
    }
}
