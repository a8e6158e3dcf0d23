/*
 * Base presenter between the SDK's network callbacks and a BaseCallback view. Error JSON passed to
 * onError or onCheckErrCode is sorted by errCode: a fixed set of codes logs the user out and sends
 * the view to login, and other codes either show a message or are dropped. Each call on the view
 * is guarded against a null view. The two upload helpers forward to LivenessHelper.
 */
package cn.talreno.esign.tsignlivenesssdk.presenter;

import cn.talreno.esign.tsignlivenesssdk.LivenessHelper;
import cn.talreno.esign.tsignlivenesssdk.core.BaseModel;
import cn.talreno.esign.tsignlivenesssdk.callback.SdkCallback;
import cn.talreno.esign.tsignlivenesssdk.view.callback.BaseCallback;
import cn.talreno.network.util.common.JsonUtils;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONObject;

public class BasePresenter implements SdkCallback{

    /**
     * The tag uses the runtime subclass name, so each presenter logs under its own tag.
     */
    protected final String tag = getClass().getSimpleName() + ":devuser";
    protected BaseCallback view;

    public BasePresenter(BaseCallback view) {
        this.view = view;
        // Built with a null callback argument; the subclasses create their own models wired to
        // themselves.
        baseModel = new BaseModel(null);
    }

    protected BaseModel baseModel;

    public void ossDoUploadByte(byte[] buffer, com.alibaba.sdk.android.oss.callback.OSSProgressCallback<PutObjectRequest> uploader, com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult> listener) {
        LivenessHelper.ossDoUploadByte(buffer, uploader, listener);
    }

    /**
     * This overload takes a file path and forwards to the file upload, not the byte upload.
     */
    public void ossDoUploadByte(String filePath, com.alibaba.sdk.android.oss.callback.OSSProgressCallback<PutObjectRequest> uploader, com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult> listener) {
        LivenessHelper.ossDoUploadFile(filePath, uploader, listener);
    }

    @Override
    public void onShowMessage(String msg) {
        if (view != null) view.onShowMessage(msg);
    }

    @Override
    public void onError(JSONObject jsonStr) {
        // A missing errCode reads as -1, which falls to the default branch; errCode 0 counts as no
        // error and does nothing.
        int errorCode = JsonUtils.getInt(jsonStr, "errCode", -1);
        switch (errorCode) {
            case 0:
                break;
            // These codes are handled as an expired session, in this order: the helper logs out,
            // the view shows a re-login notice, and then the view is asked to open login.
            case 1007:
            case 2022:
            case 5001:
            case 5004:
            case 10000:
            case 10101:
                LivenessHelper.getInstance().logout();
                if (view != null) view.onShowMessage("登录信息失效，请重新登录！");
                if (view != null) view.onLogin();
                break;
            default:
                // When the reply marks the error as showable, its msg is shown; without a msg, a
                // generic unknown-error text with the code appended is shown, e.g. errCode 42
                // gives that text followed by (42).
                if (JsonUtils.getBoolean(jsonStr, "errShow", false)) {
                    if (view != null) view.onShowMessage(JsonUtils.getString(jsonStr, "msg", "发生未知错误" + "(" + JsonUtils.getInt(jsonStr, "errCode", -1) + ")"));
                } else {
                    // A hidden error shows the server message only in debug mode; otherwise the
                    // view gets the generic text without the code.
                    if (LivenessHelper.getInstance().isDebug()) {
                        if (view != null) view.onShowMessage(JsonUtils.getString(jsonStr, "msg", "发生未知错误" + "(" + JsonUtils.getInt(jsonStr, "errCode", -1) + ")"));
                    } else {
                        if (view != null) view.onShowMessage("发生未知错误");
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckErrCode(JSONObject jsonStr) {
        // Same session-expiry handling as onError, but any other non-zero code is ignored instead
        // of shown.
        switch (JsonUtils.getInt(jsonStr, "errCode", -1)) {
            case 0:
                break;
            case 1007:
            case 2022:
            case 5001:
            case 5004:
            case 10000:
            case 10101:
                LivenessHelper.getInstance().logout();
                if (view != null) view.onShowMessage("登录信息失效，请重新登录！");
                if (view != null) view.onLogin();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFileSave(String filePath) {

    }

}
