/*
 * Posts startIndex, pageSize and the code of the chosen template type to templatePageUrl as a
 * MSG_REQUEST.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.enums.Template.EnumTemplateType;

import java.util.HashMap;
import java.util.Map;

public class TemplateListRequest extends BaseRequest {
	public TemplateListRequest(int startIndex,int pageSize,EnumTemplateType type,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().templatePageUrl;
		Map params = new HashMap();
		params.put("startIndex",startIndex);
		params.put("pageSize",pageSize);
		// A null type throws NullPointerException here, before the request is built.
		params.put("type",type.value());
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
