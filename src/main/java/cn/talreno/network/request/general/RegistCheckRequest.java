/*
 * Checks a mobile number's registration by sending a parameter map to the mobile-random endpoint.
 * The map holds the number, and authType under isRegist.
 */
package cn.talreno.network.request.general;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * (账户注册检查)
 */
public class RegistCheckRequest extends BaseRequest {

    public RegistCheckRequest(String terminalMobile,int authType,boolean check,cn.talreno.network.Callback callback) {
        super(callback);

        String url =NetApplication.getInstance().getAllUrlInfo().mobileRandomUrl;

        Map params = new HashMap<>();
        params.put("mobile",terminalMobile);
        params.put("isRegist",authType);

        // With check true the map has two entries; with check false a third, token, is added.
        if(!check)
        {
            params.put("token","");
        }

        pendingTask = new NetRequest(this, url, params, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }

}
