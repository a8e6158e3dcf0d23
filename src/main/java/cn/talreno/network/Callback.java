package cn.talreno.network;

import org.json.JSONObject;

/**
 *  网络请求回调类
 */

public interface Callback {
	/**
	 * 成功
	 * @param arg  the returned object
	 */
	public void onComplete(JSONObject arg);
	/**
	 * 错误
	 * @param arg  the returned exception object
	 */
	public void onError(JSONObject arg);
	/**
	 * 取消
	 * @param arg  the returned object
	 */
	public void onCancel(JSONObject arg);

}
