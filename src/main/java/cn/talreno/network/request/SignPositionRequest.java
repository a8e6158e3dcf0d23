/*
 * Posts accountId, osskey, projectId, devUid and a JSONArray of positions in one map to
 * techSignPdfUrl as a MSG_REQUEST.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class SignPositionRequest extends BaseRequest{
	/**
	 * Key strings for callers; ACCOUNT_ID, OSS_KEY, PROJECT_ID, DEV_UID and POS_ARRAY hold the
	 * same strings the constructor uses as map keys.
	 */
	public static final String ACCOUNT_ID = "accountId";
	public static final String OSS_KEY = "osskey";
	public static final String PROJECT_ID = "projectId";
	public static final String DEV_UID = "devUid";
	public static final String POS_ARRAY = "posArray";
	public static final String SIGN_TYPE = "signType";
	public static final String POS_PAGE = "posPage";
	public static final String POS_X = "posX";
	public static final String POS_Y = "posY";
	public static final String SEAL_DATA = "sealData";
	public static final String SEAL_ID = "sealId";
	public static final String OSS_KEY_COPY = "osskey";

	/**
	 * @param accountId 用户账号
	 * @param osskey pdf地址
	 * @param projectId 项目Id
	 * @param devUid 签署交易号
	 * @param posArray 签章位置
	 * @param callback
	 */
	public SignPositionRequest(String accountId,String osskey,String projectId,String devUid,JSONArray posArray,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().techSignPdfUrl;
		Map params = new HashMap();
		params.put("accountId", accountId);
		params.put("osskey",osskey);
		params.put("projectId",projectId);
		// devUid is the same key DocumentSignRequest fills from its transactionId argument.
		params.put("devUid",devUid);
		// posArray is put as a JSONArray object, not a string; its encoding is left to NetRequest.
		params.put("posArray",posArray);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
