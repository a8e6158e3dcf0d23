/*
 * Extends the base callback with OCR outcomes, carrying the JSON result, image data and image
 * path, plus success and error results of a native OCR step.
 */
package cn.talreno.esign.tsignlivenesssdk.view.callback;

import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;

public interface OcrCallback extends BaseCallback {
    void onOcrSuccess(String json, String base64, String imagePath);
    void onOcrError(ApiResponseBean responseBean);
    void onOcrNativeSuccess(String json);
    void onOcrNativeError(ApiResponseBean responseBean);
}
