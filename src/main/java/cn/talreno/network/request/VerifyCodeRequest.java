/*
 * Posts email, mobile and code to emailValidateUrl, the URL EmailCheckRequest uses; the second
 * constructor can also add an empty token entry.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码验证
 */
public class VerifyCodeRequest extends BaseRequest {
	private String TAG =  this.getClass().getSimpleName();

	public VerifyCodeRequest(String email, String mobile,String code, cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().emailValidateUrl;
		Map params = new HashMap();
		// The email is sent as given, not passed through StringUtils.replaceBlankAndBreakLine as
		// in EmailCheckRequest.
		params.put("email", email);
		params.put("mobile", mobile);
		params.put("code", code);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}

	public VerifyCodeRequest(String email, String mobile,String code,boolean isToken ,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().emailValidateUrl;
		Map params = new HashMap();
		params.put("email", email);
		params.put("mobile", mobile);
		params.put("code", code);
		// Only isToken false adds token=""; the first constructor never adds it.
		if (!isToken){
			params.put("token","");
		}
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
