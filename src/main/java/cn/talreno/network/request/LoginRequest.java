package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends BaseRequest {

	/**
	 * 登陆
	 */
	public LoginRequest(String username, String userpwd, String loginType, String authType, String os, double version, String wifilist, String channel, cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().oauthLoginUrl;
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
		// MSG_FORM_POST is shared with ProjectTokenRequest, which sends the same project credentials.
		pendingTask = new NetRequest(this, apiUrl, params, MSG_FORM_POST);
		postDelayed(pendingTask, 100);
	}

	/**
	 * A successful login starts the session that the later requests carry: its token and md5.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_JSON_RESULT) {
			try {
				JSONObject json = new JSONObject(msg.getData().getString("result"));
				if (json.optInt("errCode", -1) == 0) {
					NetApplication.getInstance().setToken(json.optString("token"));
					NetApplication.getInstance().setTokenMD5(json.optString("md5"));
					NetApplication.getInstance().setIsLogin(true);
				}
			} catch (JSONException e) {
				// BaseRequest turns an answer that is not JSON into onError.
			}
		}
		super.handleMessage(msg);
	}
}
