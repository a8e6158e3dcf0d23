/*
 * Sends a mobile number and an isRegist value to mobileRandomUrl; the two constructors differ only
 * in what decides whether an empty token entry is added to the map.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 校验手机号
 */
public class MobileCheckRequest extends BaseRequest {
	private String TAG =  this.getClass().getSimpleName();

	/**
	 * @param type 为 1 时请求中的 token 置空
	 */
	public MobileCheckRequest(String mobile, int type,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().mobileRandomUrl;
		Map params = new HashMap();
		params.put("mobile", mobile);
		params.put("isRegist",type);
		// Example: type 1 yields mobile, isRegist=1 and token=""; type 0 yields only the first two
		// entries.
		if (type==1){
			params.put("token","");
		}
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}

	/**
	 * @param isToken 为 false 时请求中的 token 置空
	 */
	public MobileCheckRequest(String mobile, int type,boolean isToken ,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().mobileRandomUrl;
		Map params = new HashMap();
		params.put("mobile", mobile);
		params.put("isRegist",type);
		// Here type is still sent as isRegist but no longer controls the token; isToken false adds
		// the empty entry whatever type is.
		if (!isToken){
			params.put("token","");
		}
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
