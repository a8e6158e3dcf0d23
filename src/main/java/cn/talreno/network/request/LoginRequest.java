package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends BaseRequest {

	/**
	 * 登陆
	 */
	public LoginRequest(String username, String userpwd, String loginType, String authType, String os, double version, String wifilist, String channel, Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().loginUrl;
		Map params = new HashMap();
		params.put("project_id", NetApplication.getInstance().getProjectId());
		params.put("project_secret", NetApplication.getInstance().getProjectSecret());
		params.put("username",username);
		params.put("userpwd",userpwd);
		params.put("response_type","post");
		params.put("authType",authType);
		params.put("loginType",loginType);
		params.put("redirect_uri","http://wwww.www.www");
		// The double becomes its Java string form, e.g. 2.0 gives "2.0", not "2".
		params.put("version",""+version);
		params.put("os",os);
		params.put("wifilist",wifilist);
		params.put("channel",channel);
		// 108 is shared with ProjectTokenRequest, which sends the same project credentials.
		pendingTask = new NetRequest(this, apiUrl, params, 108);
		postDelayed(pendingTask, 100);
	}
}
