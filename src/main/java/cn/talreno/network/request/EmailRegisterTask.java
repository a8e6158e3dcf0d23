/*
 * Registers an email address. Token, device id, token MD5, the address and the isNew flag go as
 * parameters to the registration-code URL, queued as MSG_REQUEST 100 ms after construction.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 邮件登记
 */
public class EmailRegisterTask extends BaseRequest {
    private String tag = getClass().getSimpleName();
    public EmailRegisterTask(String emailAddress, int isRegister, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().emailRegistCodeUrl;
        Map params = new HashMap();
        params.put("token", NetApplication.getInstance().getToken());
        params.put("equipId", NetApplication.getInstance().getDeviceUuid());
        params.put("md5", NetApplication.getInstance().getTokenMD5());
        params.put("email", emailAddress);
        // isRegister is passed through unchanged as the integer isNew, and no check is made on its
        // value here.
        params.put("isNew",isRegister);
        pendingTask = new NetRequest(this,url, params, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
