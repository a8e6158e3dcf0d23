/*
 * Sends alert settings to alertSetUrl in one map: three channel flags, the timed-alert flag, a
 * doctype and a time string, posted after 100 ms.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置紧急通知
 */
public class AlertSettingRequest extends BaseRequest {

	/**
	 * 紧急通知设置
	 * @param timeAlert 定时提醒
	 * @param time 提醒时间
	 */
	public AlertSettingRequest(int msg,int email,int app,int timeAlert,String doctype,String time,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().alertSetUrl;
		Map params = new HashMap();
		// The int values go into the map as boxed Integers; nothing here turns them into strings.
		params.put("msg",msg);
		params.put("email",email);
		params.put("app",app);
		params.put("app",app);
		params.put("timeAlert",timeAlert);
		params.put("doctype",doctype);
		// The time argument travels under the key alertTime, not time.
		params.put("alertTime",time);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
