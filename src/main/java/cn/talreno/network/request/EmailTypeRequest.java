/*
 * Posts an email and a type string to emailRegistUrl, following the same map, NetRequest and 100
 * ms post steps as the other requests.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class EmailTypeRequest extends BaseRequest {
	private String TAG =  this.getClass().getSimpleName();

	/**
	 * 根据邮箱及账户类型查询账户
	 */
	public EmailTypeRequest(String email, String type,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().emailRegistUrl;
		Map params = new HashMap();
		params.put("email", email);
		// type stays a string here, unlike TypeContactRequest, which converts an int.
		params.put("type", type);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
