/*
 * Receives RemoteApi.ocr results: a JunYuIdCardResponse built from the whole reply on success, or
 * the parsed error bean on failure.
 */
package cn.talreno.esign.tsignlivenesssdk.callback;

import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.esign.tsignlivenesssdk.bean.JunYuFace.JunYuIdCardResponse;

public interface JunYuFaceCallback extends SdkCallback {

    void junYuFaceOcrSuccess(JunYuIdCardResponse idCardResponse);

    void junYuFaceOcrError(ApiResponseBean apiResponseBean);
}
