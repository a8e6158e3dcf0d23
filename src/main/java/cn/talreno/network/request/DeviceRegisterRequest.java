package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class DeviceRegisterRequest extends BaseRequest {
	private String TAG =  this.getClass().getSimpleName();

	/**
	 *
	 * @param mac 设备mac地址
	 * @param brand 品牌
	 * @param os 系统
	 * @param version 版本
	 * @param wifilist wifi名称
	 * @param channel 渠道
	 * @param callback
	 */
	public DeviceRegisterRequest(String mac, String brand, String os, double version, String wifilist, String channel, cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().saveAppEquipUrl;
		Map params = new HashMap();
		params.put("mac", mac);
		params.put("brand", brand);
		// The double becomes its Java string form, e.g. 1.5 gives "1.5" and 3.0 gives "3.0".
		params.put("version", version+"");
		params.put("os", os);
		params.put("wifilist", wifilist);
		params.put("channel", channel);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
