/*
 * Presenter for the ID-card OCR step. It starts cloud OCR or native OCR through a VerifyApi wired
 * to itself and passes each OCR outcome straight to an OcrCallback view. The face-compare
 * callbacks have empty bodies here, so only OCR results reach the view.
 */
package cn.talreno.esign.tsignlivenesssdk.presenter;

import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.esign.tsignlivenesssdk.callback.FaceCallback;
import cn.talreno.esign.tsignlivenesssdk.verify.VerifyApi;
import cn.talreno.esign.tsignlivenesssdk.view.callback.OcrCallback;
import cn.talreno.network.enums.EnumFaceSolution;

public class FacePresenter extends BasePresenter implements FaceCallback {
    VerifyApi verifyApi;
    OcrCallback ocrView;

    public FacePresenter(OcrCallback view) {
        super(view);
        verifyApi = new VerifyApi(this);
        // ocrView keeps the OcrCallback type so typed callbacks need no cast. The base class holds
        // the same object as a BaseCallback.
        ocrView = view;
    }

    /**
     * The result arrives at onOcrSuccess or onOcrError; serviceId, name and idno are read from the
     * reply, each defaulting to an empty string.
     */
    public void ocr(String file){
        verifyApi.ocr(file);
    }

    /**
     * Native OCR reports success only when the reply carries a non-empty serviceId; any other
     * completed reply is handled as an error.
     */
    public void ocrNative(String IdNo, String name, String authority, String address, String nation, String birthDate, String sex, String PhotoSrc){
        verifyApi.ocrNative(IdNo, name, authority, address, nation, birthDate, sex, PhotoSrc);
    }

    @Override
    public void onOcrSuccess(String serviceId, String name, String idno) {
        ocrView.onOcrSuccess(serviceId, name, idno);
    }

    @Override
    public void onOcrError(ApiResponseBean apiResponseBean) {
        ocrView.onOcrError(apiResponseBean);
    }

    @Override
    public void onFaceComapre(String serviceId, String evidenceId, EnumFaceSolution faceSolution, String solutionKey) {

    }

    @Override
    public void onFaceCompareError(ApiResponseBean apiResponseBean, String serviceId, String evidenceId, EnumFaceSolution faceSolution, String solutionKey,String facerecoCompareFailure) {

    }

    @Override
    public void onOcrNativeSuccess(String serviceId) {
        ocrView.onOcrNativeSuccess(serviceId);
    }

    @Override
    public void onOcrNativeError(ApiResponseBean apiResponseBean) {
        ocrView.onOcrNativeError(apiResponseBean);
    }
}
