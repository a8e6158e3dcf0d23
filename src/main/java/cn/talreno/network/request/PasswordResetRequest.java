/*
 * Posts only newPwd to accountUpdateUrl, the URL AccountFieldsRequest uses, but without that
 * class's token and md5 entries.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置密码
 */
public class PasswordResetRequest extends BaseRequest {
	private String TAG =  this.getClass().getSimpleName();

	/**
	 * 重置账户密码 旧密码设置为新密码
	 */
	public PasswordResetRequest(String newPwd,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().accountUpdateUrl;
		Map params = new HashMap();
		// The map holds this one entry; no other field of it names the account.
		params.put("newPwd", newPwd);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
