/*
 * Callback contract for OCR, native OCR and face-compare outcomes, used by VerifyApi to report
 * results. It adds these to the message, error and file hooks inherited from SdkCallback; a
 * compare failure also carries a facerecoCompareFailure string.
 */
package cn.talreno.esign.tsignlivenesssdk.callback;

import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.network.enums.EnumFaceSolution;

public interface FaceCallback extends SdkCallback {

    void onOcrSuccess(String serviceId, String name, String idno);

    void onOcrError(ApiResponseBean apiResponseBean);

    void onFaceComapre(String serviceId, String evidenceId, EnumFaceSolution faceSolution, String solutionKey);

    void onFaceCompareError(ApiResponseBean apiResponseBean, String serviceId, String evidenceId, EnumFaceSolution faceSolution, String solutionKey, String facerecoCompareFailure);

    void onOcrNativeSuccess(String serviceId);

    void onOcrNativeError(ApiResponseBean apiResponseBean);
}
