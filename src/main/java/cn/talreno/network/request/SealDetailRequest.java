/*
 * Posts one sesealId to sealSaveDefaultUrl as a MSG_REQUEST, after the usual 100 ms delay.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class SealDetailRequest extends BaseRequest {
	private String TAG =  this.getClass().getSimpleName();

	public SealDetailRequest(int sesealId, cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().sealSaveDefaultUrl;
		Map params = new HashMap();
		// The id is boxed as an Integer under the key sesealId, with no check on its value.
		params.put("sesealId", sesealId);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
