package cn.talreno.esign.tsignlivenesssdk.listener;

import org.json.JSONObject;

/**
 * sdk初始化的结果回调
 */

public interface InitListener {

    /**
     * 回调成功信息
     *
     */
    void onSuccess(JSONObject jsonObject);

    /**
     * 回调失败信息
     *
     */
    void onFailure(JSONObject errorMessage);

}
