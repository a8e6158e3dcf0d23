package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 空数据
 */
public class BlankRequest extends BaseRequest {

	public BlankRequest(cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().mobileTrustSignUrl;
		Map params = new HashMap();
		// The map is empty, so only mobileTrustSignUrl distinguishes this request from BlankQueryRequest.
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
