/*
 * Posts a type, a mobile and an email passed through StringUtils.replaceBlankAndBreakLine to
 * accreditApplyUrl, tagged MSG_FORM_POST.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.util.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置联系人信息
 */
public class TypeContactRequest extends BaseRequest {

	public TypeContactRequest(int type,String mobile, String email, cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().accreditApplyUrl;
		Map params = new HashMap();
		// type is turned into its string form, for example 2 is sent as "2".
		params.put("type", String.valueOf(type));
		params.put("mobile", mobile);
		params.put("email",StringUtils.replaceBlankAndBreakLine(email));
		pendingTask = new NetRequest(this, apiUrl, params, MSG_FORM_POST);
		postDelayed(pendingTask, 100);
	}
}
