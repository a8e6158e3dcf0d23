/*
 * Posts a new password to savePasswordSignUrl; PasswordResetRequest sends the same single key to
 * accountUpdateUrl instead.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class NewPasswordRequest extends BaseRequest{
	private String TAG =  this.getClass().getSimpleName();

	/**
	 * 重置账户密码 旧密码设置为新密码
	 */
	public NewPasswordRequest(String newPwd,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().savePasswordSignUrl;
		Map params = new HashMap();
		// The password goes into the map as given, with no token or md5 entry added here.
		params.put("newPwd", newPwd);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
