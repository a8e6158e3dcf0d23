/*
 * Sends device and project details to the API-info endpoint as a form post as soon as it is
 * constructed. The map carries the project id and secret from NetApplication plus the caller's
 * device id, OS, app version, Wi-Fi list, channel and the configured http type.
 */
package cn.talreno.network.devinit;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class ProjectInitRequest extends BaseRequest {

    private String tag = this.getClass().getSimpleName();

    public ProjectInitRequest(String deviceId, String deviceMode, double appVersionCode, String wifiList, String channel, cn.talreno.network.Callback  callback) {
        super(callback);
        String mUrl = NetApplication.getInstance().getUrlGetApiInfo();
        Map mParams = new HashMap<>();
        mParams.put("project_id", NetApplication.getInstance().getProjectId());
        mParams.put("project_secret", NetApplication.getInstance().getProjectSecret());
        mParams.put("mac", deviceId);
        // The double is turned into text by string concatenation, so a version code of 12 is sent
        // as "12.0".
        mParams.put("version", appVersionCode + "");
        mParams.put("os", deviceMode);
        mParams.put("wifilist", wifiList);
        mParams.put("channel", channel);
        mParams.put("http_type", NetApplication.getInstance().getHttpType());
        // MSG_FORM_POST makes NetRequest.run choose FormPostTask rather than ParamPostTask; this
        // constructor still stamps equipId, md5 and a token into the map.
        pendingTask = new NetRequest(this, mUrl, mParams, MSG_FORM_POST);
        postDelayed(pendingTask, 100);
    }

}
