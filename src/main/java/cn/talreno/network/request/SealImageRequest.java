/*
 * Posts accountId, a Base64 image string and a color name in one map to techSealAddFileUrl as a
 * MSG_REQUEST.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传印章
 */
public class SealImageRequest extends BaseRequest {
	/**
	 * Key strings for callers; ACCOUNT_ID, IMG_B64 and COLOR hold the same strings the constructor
	 * uses as map keys.
	 */
	public static final String ACCOUNT_ID = "accountId";
	public static final String IMG_B64 = "imgB64";
	public static final String COLOR = "color";
	public static final String SEAL_DATA = "sealData";
	public static final String CERT_B64 = "certB64";
	public static final String CERT_ID = "certId";
	public static final String DATA = "data";

	/**
	 * Color strings for the color argument; the constructor passes color through without checking
	 * it against them.
	 */
	public static final String RED ="red";
	public static final String BLUE ="blue";
	public static final String BLACK ="black";

	/**
	 * 个人上传印章
	 * @param accountId 账号
	 * @param imgB64 印章图片Base64字符串
	 * @param color 印章颜色
	 * @param callback
	 */
	public SealImageRequest(String accountId, String imgB64, String color, cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().techSealAddFileUrl;
		Map params = new HashMap();
		params.put("accountId", accountId);
		params.put("imgB64", imgB64);
		params.put("color", color);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
