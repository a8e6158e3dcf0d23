/*
 * Sends a document update to docUpdateUrl: the session token and md5, the document id and name,
 * two caller strings and an optional operation code, all in one map.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.enums.EnumDocumentOpt;

import java.util.HashMap;
import java.util.Map;

/**
 * 文档操作
 */
public class DocumentOperationRequest extends BaseRequest {
	private String TAG =  this.getClass().getSimpleName();

	/**
	 * @param opt 操作类型，为 null 时不传
	 */
	public DocumentOperationRequest(int docId,String docName,String orderID,String fromId,EnumDocumentOpt opt, cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().docUpdateUrl;
		Map params = new HashMap();

		params.put("token", NetApplication.getInstance().getToken());
		params.put("md5", NetApplication.getInstance().getTokenMD5());
		params.put("docId", String.valueOf(docId));
		// orderID is sent under the url key, and fromId, a few lines down, under reason.
		params.put("url", orderID);
		params.put("docName", docName);
		// When opt is null the key is left out of the map entirely rather than sent empty.
		if (opt != null) {
			params.put("opt", opt.value());
		}
		params.put("reason", fromId);

		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
