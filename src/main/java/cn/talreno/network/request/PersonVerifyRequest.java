/*
 * Builds the same nested account JSON as PersonRegisterRequest, with the email passed through
 * StringUtils.replaceBlankAndBreakLine, but posts it to accountAddUrl instead of
 * techAccountAddUrl.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.util.AppLogger;
import cn.talreno.network.util.common.StringUtils;

import org.json.JSONObject;

public class PersonVerifyRequest extends BaseRequest {
	private String TAG =  this.getClass().getSimpleName();

	public PersonVerifyRequest(String name,String idNo,String mobile, String email, cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().accountAddUrl;

		JSONObject json = new JSONObject();
		// Resulting body shape: {account:{email, mobile, person:{name, idNo}}, token, equipId,
		// md5}.
		JSONObject jsonAccount = new JSONObject();
		try
		{
			jsonAccount.put("email",StringUtils.replaceBlankAndBreakLine(email));
			jsonAccount.put("mobile",mobile);
			JSONObject jsonPerson = new JSONObject();
			jsonPerson.put("name",name);
			jsonPerson.put("idNo",idNo);
			jsonAccount.put("person",jsonPerson);
			json.put("account", jsonAccount);
			json.put("token", NetApplication.getInstance().getToken());
			json.put("equipId",NetApplication.getInstance().getDeviceUuid());
			// token, equipId and md5 are read from NetApplication at build time, so they reflect
			// the session at that moment.
			json.put("md5", NetApplication.getInstance().getTokenMD5());
		}
		catch (Exception e)
		{
			// TAG is the runtime simple class name.
			AppLogger.error(TAG,e.toString());
		}
		// The MSG_JSON_POST overload takes the JSONObject itself rather than a parameter map. The request is
		// queued even after a caught exception, with whatever fields were set before it.
		pendingTask = new NetRequest(this, apiUrl, MSG_JSON_POST, json);
		postDelayed(pendingTask, 100);
	}
}
