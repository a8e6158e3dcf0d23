/*
 * Takes ID card recognition results and hands them on to the face step. The front result builds an
 * OcrBean, which is put as "resultData" on this activity's own intent. The front image is read,
 * Base64-encoded and uploaded, and the object key is sent with the recognised fields to the
 * presenter's ocrNative, whose serviceId is saved on CollectInfoInstance. When the config needs
 * the back side, the screen stays open until onCardBackResult adds validity and the back image.
 * Otherwise, or after the back side, the same intent is retargeted to FaceStep3Activity and
 * started.
 */
package cn.talreno.esign.tsignlivenesssdk.view.Activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import cn.talreno.esign.tsignlivenesssdk.LivenessSdk;
import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.esign.tsignlivenesssdk.bean.OcrBean;
import cn.talreno.esign.tsignlivenesssdk.presenter.FacePresenter;
import cn.talreno.esign.tsignlivenesssdk.util.Base64Codec;
import cn.talreno.esign.tsignlivenesssdk.view.Activity.Face.FaceStep3Activity;
import cn.talreno.esign.tsignlivenesssdk.view.callback.OcrCallback;
import cn.talreno.network.util.common.StringUtils;
import cn.talreno.tsignlivenesssdkbase.jun_yu.bean.CollectInfoInstance;
import cn.talreno.tsignlivenesssdkbase.jun_yu.util.FileUtil;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.intsig.idcardscan.sdk.ResultData;

public class IdCardAutoActivity extends IdCardPreviewActivity implements OcrCallback {

    /**
     * Created with this activity as its OcrCallback, so ocrNative results come back to
     * onOcrNativeSuccess and onOcrNativeError.
     */
    FacePresenter ocrManager;
    /**
     * Created in IdCardInfoFront. onCardBackResult and the upload callback read it, so both depend
     * on the front result having arrived first.
     */
    private OcrBean ocrBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ocrManager = new FacePresenter(this);
        // Creates the shared collector with this activity as context only when it does not exist
        // yet.
        if (CollectInfoInstance.getInstance() == null){
            CollectInfoInstance.getInstance(this);
        }

        // The inherited side flag starts on the front of the card.
        isFrontSide=true;
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    protected void setupTitleBar(){
        super.setupTitleBar();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void IdCardInfoFront(String id, String name, final String frontImagePath, ResultData rd) {
        ocrBean = new OcrBean();
        ocrBean.setFrontImagePath(frontImagePath);
        ocrBean.setIdNo(id);
        ocrBean.setName(name);
        ocrBean.setBirthday(rd.getBirthday());
        ocrBean.setAddress(rd.getAddress());
        ocrBean.setNational(rd.getNational());
        ocrBean.setSex(rd.getSex());

        // The activity's own intent later becomes the launch intent for FaceStep3Activity, so this
        // extra travels with the launcher's extras.
        getIntent().putExtra("resultData", ocrBean);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The upload starts before the branch, so it runs whether or not the back side is
                // needed.
                doUploadFileToOss(frontImagePath);
                // On this branch the screen stays open. The dialog button only shows a tip, and
                // the back-side result arrives later through onCardBackResult.
                if (LivenessSdk.getInstance().getConfig().isNeedIdCardBack()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(IdCardAutoActivity.this);
                    builder.setMessage("身份证正面识别成功,请继续识别身份证背面")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            showTip("请将身份证背面放在框内识别");
                        }
                    });
                    builder.create().show();
                } else {
                    // Retargeting this intent instead of building a new one carries every existing
                    // extra, including resultData, to the next screen.
                    getIntent().setClass(IdCardAutoActivity.this, FaceStep3Activity.class);
                    startActivity(getIntent());
                    rightInLeftOutAnimation();
                    finish();
                }
            }
        });

    }
    @Override
    protected void onCardBackResult(String validity, String backImagePath) {

        ocrBean.setValidity(validity);
        ocrBean.setBackImagePath(backImagePath);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getIntent().setClass(IdCardAutoActivity.this, FaceStep3Activity.class);
                startActivity(getIntent());
                rightInLeftOutAnimation();
                finish();
            }
        });
    }

    /**
     * Does nothing for an empty path. Otherwise it reads the file, Base64-encodes it and uploads
     * the encoded bytes. On success it saves the object key on the collector and calls ocrNative
     * with the key, the stored OcrBean fields and "HH" as the last argument.
     */
    public void doUploadFileToOss(final String filePath){

        if(StringUtils.isEmpty(filePath)){
            return;
        }

        byte[] data= FileUtil.GetBytes(filePath);
        // Base64 output is ASCII, so getBytes yields the same bytes under any ASCII-compatible
        // default charset.
        byte[] buffer = Base64Codec.encode(data).getBytes();

        ocrManager.ossDoUploadByte(buffer, null, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                final String objectKey = request.getObjectKey();
                Log.d(IdCardAutoActivity.class.getSimpleName()+":devuser", "SendSignPicToOSS    osskey=" +objectKey );
                // Posted to the UI thread before it touches the collector and the presenter.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        CollectInfoInstance.getInstance().setIdCardOssKey(objectKey);
                        ocrManager.ocrNative(objectKey, ocrBean.getName(), ocrBean.getIdNo(),
                                ocrBean.getBirthday(), ocrBean.getAddress(), ocrBean.getNational(), ocrBean.getSex(), "HH");
                    }
                });


            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {


            }
        });
    }

    @Override
    public void onOcrNativeSuccess(String serviceId) {
        // Stored as serviceId on the shared collector.
        CollectInfoInstance.getInstance().setServiceId(serviceId);
    }

    @Override
    public void onOcrNativeError(ApiResponseBean apiResponseBean) {

    }

    @Override
    public void onOcrSuccess(String sessionId, String name, String idNo) {

    }

    @Override
    public void onOcrError(ApiResponseBean apiResponseBean) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }
}
