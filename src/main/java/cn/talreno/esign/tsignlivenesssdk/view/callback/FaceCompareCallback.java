/*
 * Extends the base callback with the results of a face comparison, reported as success or error,
 * plus results from a native OCR step; success and error variants report the face-solution type
 * used.
 */
package cn.talreno.esign.tsignlivenesssdk.view.callback;

import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.network.enums.EnumFaceSolution;

public interface FaceCompareCallback extends BaseCallback {
    void onFaceCompareSuccess(String json, String base64, EnumFaceSolution enumFaceSolution, String description);

    void onFaceCompareError(ApiResponseBean responseBean, String detail, EnumFaceSolution enumFaceSolution, String localDescription, String faceDescription);

    void onOcrNativeSuccess(String json);

    void onOcrNativeError(ApiResponseBean responseBean);
}
