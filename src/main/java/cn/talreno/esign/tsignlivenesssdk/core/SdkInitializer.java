/*
 * Runs ApiInfoLoader.getAPIInfo and turns its callback into InitListener results: any completion,
 * including the no-reload case, becomes RESULT_SUCCESS, and an error becomes ERR_FETCH_URL_LIST.
 */
package cn.talreno.esign.tsignlivenesssdk.core;

import cn.talreno.esign.tsignlivenesssdk.listener.InitListener;
import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;
import cn.talreno.esign.tsignlivenesssdk.constants.ErrorCodes;
import cn.talreno.network.Callback;

import org.json.JSONObject;

/**
 * SDK初始化器
 * 职责：负责SDK的初始化流程
 * 
 * 功能：
 * - 调用ApiInfoLoader加载API配置信息
 * - 将初始化结果回调给调用者
 */
public class SdkInitializer {

    /**
     * Returns at once; the listener is called later from the loader's callback and is dereferenced
     * there, so it must not be null.
     */
    public void init(final InitListener listener){
        
        ApiInfoLoader.getAPIInfo(new Callback() {
            @Override
            public void onComplete(JSONObject json) {
                listener.onSuccess(ErrorCodes.getJsonObject(ErrorCodes.RESULT_SUCCESS, "sdk初始化成功"));
            }

            @Override
            public void onError(JSONObject json) {
                ApiResponseBean resp = new ApiResponseBean(json);
                // The message is the standard text for ERR_FETCH_URL_LIST, then a colon, then
                // resp.msg from the error response.
                listener.onFailure(ErrorCodes.getJsonObject(ErrorCodes.ERR_FETCH_URL_LIST, ErrorCodes.getMessage(ErrorCodes.ERR_FETCH_URL_LIST) + ":" + resp.msg));
            }

            @Override
            public void onCancel(JSONObject json) {}
        });
    }
}
