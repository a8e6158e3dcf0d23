/*
 * Posts docId, a page-number string and an email, plus the session token and md5, to docImageUrl
 * as a MSG_REQUEST.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class DocumentPageRequest extends BaseRequest {
	private String TAG =  this.getClass().getSimpleName();

	public DocumentPageRequest(int docId,String pagenum,String email ,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().docImageUrl;
		Map params = new HashMap();

		params.put("token", NetApplication.getInstance().getToken());
		params.put("md5", NetApplication.getInstance().getTokenMD5());
		params.put("email",email);
		params.put("docId", docId);
		// pagenum is passed through unchanged as a string under pageNum; no range check is made
		// here.
		params.put("pageNum",pagenum);

		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
