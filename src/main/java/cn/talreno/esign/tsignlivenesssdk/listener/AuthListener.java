package cn.talreno.esign.tsignlivenesssdk.listener;

import org.json.JSONObject;

/**
 * 对外公开的接口
 */

public interface AuthListener {
    /**
     * 认证成功回调
     *
     * @param result         返回结果
     */
    void onSuccess(JSONObject result);


    /**
     * 认证失败回调
     *
     * @param error a {@link JSONObject} 错误码
     */
    void onError(JSONObject error);

    /**
     * 取消认证回调
     *
     * @param result
     */
    void onCancel(JSONObject result);

}
