/*
 * Posts an email, unmodified, to emailStatusUrl as a MSG_REQUEST, following the usual map and 100
 * ms post steps.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询邮箱关联账户
 */
public class EmailQueryRequest extends BaseRequest {
	private String TAG =  this.getClass().getSimpleName();
	/**
	 * 根据邮箱查询关联账户
	 */
	public EmailQueryRequest(String mEmail, cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().emailStatusUrl;
		Map params = new HashMap();
		// A null mEmail is stored as a null value, which HashMap accepts.
		params.put("email", mEmail);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
