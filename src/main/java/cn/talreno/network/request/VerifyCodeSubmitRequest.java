/*
 * Posts a type and a verifyCode to accreditResultUrl tagged MSG_FORM_POST, the message type
 * TypeContactRequest uses with accreditApplyUrl.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码匹配
 */
public class VerifyCodeSubmitRequest extends BaseRequest {
	/**
	 * 验证码匹配接口
	 * @param verifyCode 验证码
	 */
	public VerifyCodeSubmitRequest(int type,String verifyCode,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().accreditResultUrl;
		Map params = new HashMap();
		// type becomes its string form, for example 1 is sent as "1".
		params.put("type", String.valueOf(type));
		params.put("verifyCode", verifyCode);

		pendingTask = new NetRequest(this, apiUrl, params, MSG_FORM_POST);
		postDelayed(pendingTask, 100);
	}
}
