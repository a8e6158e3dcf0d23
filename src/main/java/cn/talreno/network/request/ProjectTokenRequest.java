/*
 * Posts the project id and secret to oauthDeleteTokenUrl tagged MSG_FORM_POST; no user credentials
 * or session token are put in the map.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class ProjectTokenRequest extends BaseRequest {

	/**
	 * 获取项目凭证
	 */
	public ProjectTokenRequest(cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().oauthDeleteTokenUrl;
		Map params = new HashMap();
		// Both values come from NetApplication when the object is built.
		params.put("project_id", NetApplication.getInstance().getProjectId());
		params.put("project_secret", NetApplication.getInstance().getProjectSecret());
		pendingTask = new NetRequest(this, apiUrl, params, MSG_FORM_POST);
		postDelayed(pendingTask, 100);
	}
}
