/*
 * Posts an email to emailValidateUrl after passing it through
 * StringUtils.replaceBlankAndBreakLine; VerifyCodeRequest posts to the same URL with a code added.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.util.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 校验邮箱
 */
public class EmailCheckRequest extends BaseRequest {
	private String TAG =  this.getClass().getSimpleName();

	/**
	 * 验证邮箱唯一性
	 */
	public EmailCheckRequest(String email, cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().emailValidateUrl;
		Map params = new HashMap();
		// Only here is the email passed through that helper; EmailQueryRequest sends its email
		// unchanged.
		params.put("email", StringUtils.replaceBlankAndBreakLine(email));
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
