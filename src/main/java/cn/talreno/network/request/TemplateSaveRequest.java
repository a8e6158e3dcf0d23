/*
 * Posts templateId, the data string and the code of the save type to templateSavePdfUrl as a
 * MSG_REQUEST.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.enums.Template.EnumSaveTemplatePdfType;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成PDF
 */
public class TemplateSaveRequest extends BaseRequest {
	private String TAG =  this.getClass().getSimpleName();

	public TemplateSaveRequest(int templateId,String data,EnumSaveTemplatePdfType type,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().templateSavePdfUrl;
		Map params = new HashMap();

		params.put("templateId", templateId);
		params.put("data",data);
		// type.value() needs a non-null type; a null one fails here before anything is posted.
		params.put("type",type.value());
		pendingTask = new NetRequest(this, apiUrl, params, MSG_REQUEST);
		postDelayed(pendingTask, 100);
	}
}
