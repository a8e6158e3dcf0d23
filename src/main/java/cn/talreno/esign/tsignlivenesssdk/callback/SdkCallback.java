/*
 * Shared hooks that the other callback interfaces extend: message display, error and error-code
 * handling, and a file-save notice.
 */
package cn.talreno.esign.tsignlivenesssdk.callback;

import org.json.JSONObject;

public interface SdkCallback {

    void onShowMessage(String msg);

    void onError(JSONObject obj);

    void onCheckErrCode(JSONObject obj);

    void onFileSave(String filePath);
}
