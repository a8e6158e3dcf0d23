/*
 * Network model behind FaceCallback presenters for three requests: cloud ID-card OCR, native OCR
 * from card fields already read, and face compare. Each request goes through NetClient, and its
 * reply is read with JsonUtils, with missing string fields becoming empty strings, then reported
 * to the callback kept since construction. Native OCR and face compare send completed replies that
 * fail their own checks into the same onError handler, so their callers see one error path.
 * Cancellations are ignored in all three.
 */
package cn.talreno.esign.tsignlivenesssdk.verify;

import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.esign.tsignlivenesssdk.bean.LocalStorage.FaceSolutionStatistics;
import cn.talreno.esign.tsignlivenesssdk.core.BaseModel;
import cn.talreno.esign.tsignlivenesssdk.callback.FaceCallback;
import cn.talreno.network.Callback;
import cn.talreno.network.NetClient;
import cn.talreno.network.enums.EnumFaceSolution;
import cn.talreno.network.util.common.JsonUtils;
import cn.talreno.network.util.common.StringUtils;

import org.json.JSONObject;

public class VerifyApi extends BaseModel {

    /**
     * Same object as the base presenter, kept with the FaceCallback type for the typed calls
     * below.
     */
    FaceCallback callback;

    public VerifyApi(FaceCallback presenter) {
        super(presenter);
        this.callback = presenter;
    }

    public void ocr(String idCardImage){
        NetClient.ocr(idCardImage, new Callback() {
            @Override
            public void onComplete(JSONObject obj) {
                String serviceId = JsonUtils.getString(obj, "serviceId", "");
                String name = JsonUtils.getString(obj, "name", "");
                String idno = JsonUtils.getString(obj, "idno", "");
                // Any completed reply counts as success here, even when its fields are empty.
                callback.onOcrSuccess(serviceId, name, idno);
            }

            @Override
            public void onError(JSONObject obj) {
                ApiResponseBean errMsgBean = new ApiResponseBean(obj);
                callback.onOcrError(errMsgBean);
            }

            @Override
            public void onCancel(JSONObject obj) {
            }
        });
    }

    public void ocrNative(String IdNo, String name, String authority, String address, String nation, String birthDate, String sex, String PhotoSrc){
        NetClient.ocrNative(IdNo, name, authority, address, nation, birthDate, sex, PhotoSrc, new Callback() {
            @Override
            public void onComplete(JSONObject obj) {
                String serviceId = JsonUtils.getString(obj, "serviceId", "");
                String name = JsonUtils.getString(obj, "name", "");
                String idno = JsonUtils.getString(obj, "idno", "");
                // An empty serviceId, e.g. from a reply without that key, turns a completed reply
                // into an error built from the same object.
                if (StringUtils.isEmpty(serviceId)){
                    onError(obj);
                }else {
                    callback.onOcrNativeSuccess(serviceId);
                }
            }

            @Override
            public void onError(JSONObject obj) {
                ApiResponseBean errMsgBean = new ApiResponseBean(obj);
                callback.onOcrNativeError(errMsgBean);
            }

            @Override
            public void onCancel(JSONObject obj) {
            }
        });
    }

    public void faceCompare(String PortraitImg, String IdNo, String Name, String ImgSrc, String ImgType, String solutionKey, String Accuracy, String Reserved, int count){
        // solutionKey is captured by both callbacks and handed back unchanged in either outcome,
        // so the presenter can update the tally for that key.
        NetClient.faceCompare(PortraitImg, IdNo, Name, ImgSrc, ImgType, solutionKey, Accuracy, Reserved, count, new Callback() {
            @Override
            public void onComplete(JSONObject obj) {
                // A missing result reads as false, so only an explicit true is success; any other
                // reply goes to onError.
                boolean result = JsonUtils.getBoolean(obj, "result", false);
                String serviceId = JsonUtils.getString(obj, "serviceId", "");
                String evidenceId = JsonUtils.getString(obj, "evidenceId", "");
                // When the response names no nextProvider, the default face solution's providerName() is
                // parsed instead.
                EnumFaceSolution nextProvider = EnumFaceSolution.parseToEnum(JsonUtils.getString(obj, "nextProvider", FaceSolutionStatistics.defaultFace.providerName()));
                if (result){
                    callback.onFaceComapre(serviceId, evidenceId, nextProvider, solutionKey);
                }else {
                    onError(obj);
                }
            }

            @Override
            public void onError(JSONObject obj) {
                // Error replies are read like successes, plus facerecoCompareFailure, which is
                // empty if absent; nextProvider again falls back to the default solution's
                // provider name before parsing.
                String serviceId = JsonUtils.getString(obj, "serviceId", "");
                String evidenceId = JsonUtils.getString(obj, "evidenceId", "");
                String facerecoCompareFailure = JsonUtils.getString(obj, "facerecoCompareFailure", "");
                EnumFaceSolution nextProvider = EnumFaceSolution.parseToEnum(JsonUtils.getString(obj, "nextProvider", FaceSolutionStatistics.defaultFace.providerName()));
                ApiResponseBean errResponeBean = new ApiResponseBean(obj);
                callback.onFaceCompareError(errResponeBean, serviceId, evidenceId, nextProvider, solutionKey, facerecoCompareFailure);
            }

            // A cancel produces no callback, so the presenter hears nothing in that case.
            @Override
            public void onCancel(JSONObject obj) {

            }
        });
    }
}
