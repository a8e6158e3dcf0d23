/*
 * Receives the outcome of RemoteApi.junYuAllCompare: the account uid on success, or the parsed
 * error bean.
 */
package cn.talreno.esign.tsignlivenesssdk.callback;

import cn.talreno.esign.tsignlivenesssdk.bean.ApiResponseBean;

public interface JunYuAllCallback extends SdkCallback {

    void junYuAllCompareSuccess(String accountUid);

    void junYuAllCompareError(ApiResponseBean apiResponseBean);
}
