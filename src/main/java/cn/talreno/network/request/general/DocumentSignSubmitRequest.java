/*
 * Submits a signing of one or more documents as a JSON POST. The token and device id go in the URL
 * query, while the document ids, drawing data, enterprise id and verification code go in the JSON
 * body.
 */
package cn.talreno.network.request.general;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  (文件签章提交)
 */
public class DocumentSignSubmitRequest extends BaseRequest {

    public static final String STATUS_SUCCESS = "success";

    public DocumentSignSubmitRequest(JSONArray docIds,String drawData,String entId,String verifyCode, cn.talreno.network.Callback callback) {
        super(callback);

        String url =NetApplication.getInstance().getAllUrlInfo().businessAdminDocSignUrl+"?token="
                +NetApplication.getInstance().getToken()+"&equipId="+NetApplication.getInstance().getDeviceUuid();

        JSONObject jsonBody = new JSONObject();

        // If a put throws, the stack trace is printed and the request is still sent with whichever
        // keys were set before the failure.
        try {
            jsonBody.put("docIds",docIds);
            jsonBody.put("drawData",drawData);
            jsonBody.put("entId",entId);
            jsonBody.put("verifyCode",verifyCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Unlike the other requests here, this one passes 180000 as an extra argument to
        // NetRequest.
        pendingTask = new NetRequest(this,url, MSG_JSON_POST,jsonBody,180000);
        postDelayed(pendingTask,100);
    }
}
