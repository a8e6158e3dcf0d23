/*
 * Sends a fields string to accountUpdateUrl with the current session token and md5, wrapped in a
 * NetRequest tagged MSG_REQUEST and posted after 100 ms.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新个人信息
 */
public class AccountFieldsRequest extends BaseRequest {
	private String TAG =  this.getClass().getSimpleName();

	/**
	 * 更新当前账户指定信息
	 */
	public AccountFieldsRequest(String fields,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().accountUpdateUrl;
		Map params = new HashMap();

		// These are read when the object is built, so they are whatever NetApplication holds at
		// that moment.
		params.put("token", NetApplication.getInstance().getToken());
		params.put("md5", NetApplication.getInstance().getTokenMD5());
		params.put("fields", fields);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
