/*
 * Network model for the JunYu flows: ID-card OCR, the combined identity compare and an OSS file
 * upload. Replies are delivered by casting the stored presenter to JunYuFaceCallback or
 * JunYuAllCallback. The presenter given to the constructor must therefore implement the interface
 * of each method it uses, or a ClassCastException is thrown when the reply arrives. A cancelled
 * request in either flow calls the presenter's onError with null.
 */
package cn.talreno.esign.tsignlivenesssdk.remote;

import cn.talreno.esign.tsignlivenesssdk.LivenessHelper;
import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.esign.tsignlivenesssdk.bean.JunYuFace.JunYuIdCardResponse;
import cn.talreno.esign.tsignlivenesssdk.core.BaseModel;
import cn.talreno.esign.tsignlivenesssdk.callback.JunYuAllCallback;
import cn.talreno.esign.tsignlivenesssdk.callback.JunYuFaceCallback;
import cn.talreno.esign.tsignlivenesssdk.callback.SdkCallback;
import cn.talreno.network.Callback;
import cn.talreno.network.NetClient;
import cn.talreno.network.util.common.JsonUtils;
import cn.talreno.network.util.common.StringUtils;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteApi extends BaseModel {

    public RemoteApi(SdkCallback presenter) {
        super(presenter);
    }

    /**
     * Forwards to the helper's file upload; progress and completion go to the given OSS callbacks.
     */
    public void SendSignPicToOSS(String file, OSSProgressCallback<PutObjectRequest> uploader, com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult> listener){
        LivenessHelper.ossDoUploadFile(file, uploader, listener);
    }

    public void ocr(String file){
        NetClient.junYuFacOcr(file, "", new Callback() {
            @Override
            public void onComplete(JSONObject obj) {
                // The whole reply goes into a JunYuIdCardResponse, and success is reported for any
                // completed reply.
                JunYuIdCardResponse idCardResponse = new JunYuIdCardResponse(obj);
                ((JunYuFaceCallback) RemoteApi.this.presenter).junYuFaceOcrSuccess(idCardResponse);
            }

            @Override
            public void onError(JSONObject obj) {
                ApiResponseBean apiResponseBean = new ApiResponseBean(obj);
                ((JunYuFaceCallback) presenter).junYuFaceOcrError(apiResponseBean);
            }

            @Override
            public void onCancel(JSONObject obj) {
                // A cancel is reported as a generic error with a null object, not through the
                // JunYu callback.
                RemoteApi.this.presenter.onError(null);
            }
        });
    }

    public void junYuAllCompare(String realname, String idcard, String mobile, String banknumber, String photo, String requestSerialNo, String captchaID, String captchaVal, String userAESKey, String UUID){
        NetClient.junYuAllCompare(realname, idcard, mobile, banknumber, photo, requestSerialNo, captchaID, captchaVal, userAESKey, UUID, new Callback() {
            @Override
            public void onComplete(JSONObject obj) {
                // A completed reply without a non-empty accountUid counts as a failure. A retry
                // message is put into msg, and the object goes to onError, so the caller sees the
                // same error path as for a failed request. If putting msg throws, the exception is
                // printed and the error is still reported.
                String accountId = JsonUtils.getString(obj, "accountUid", "");
                if (StringUtils.isEmpty(accountId)){
                    try {
                        obj.put("msg", "实名认证失败，请重试");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    onError(obj);
                }else {
                    ((JunYuAllCallback) RemoteApi.this.presenter).junYuAllCompareSuccess(accountId);
                }
            }

            @Override
            public void onError(JSONObject obj) {
                ApiResponseBean apiResponseBean = new ApiResponseBean(obj);
                ((JunYuAllCallback) presenter).junYuAllCompareError(apiResponseBean);
            }

            @Override
            public void onCancel(JSONObject obj) {
                RemoteApi.this.presenter.onError(null);
            }
        });
    }

}
