/*
 * Posts a single docId to docOptLogUrl as a MSG_REQUEST, after the usual 100 ms delay.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取详细文档
 */
public class DocumentDetailRequest extends BaseRequest {
	/**
	 * 文档详情
	 */
	public DocumentDetailRequest( int docId, cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().docOptLogUrl;
		Map params = new HashMap();
		// docId is stored as a boxed Integer, whereas DocumentOperationRequest sends the same key
		// as a String.
		params.put("docId", docId);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
