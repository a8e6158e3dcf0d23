/*
 * Posts mobile, email, a code, the new password, pwdType and type to savePasswordUrl in one map,
 * as a MSG_REQUEST.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class PasswordRecoverRequest  extends BaseRequest{
	private String TAG =  this.getClass().getSimpleName();

	/**
	 * 找回账户密码
	 */
	public PasswordRecoverRequest(String mobile,String mobileCode, String email, String type, String newPwd,int pwdType ,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().savePasswordUrl;
		Map params = new HashMap();
		params.put("mobile", mobile);
		params.put("email", email);
		params.put("newPwd", newPwd);
		// mobileCode is sent under the key code, not mobileCode.
		params.put("code", mobileCode);
		// pwdType goes in as a boxed Integer, while type stays a string.
		params.put("pwdType", pwdType);
		params.put("type", type);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}

}
