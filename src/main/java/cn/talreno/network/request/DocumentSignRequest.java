/*
 * Posts fileName as docName, account as signer, filePath as osskey and transactionId as devUid to
 * techDocSaveSignedFileUrl, tagged MSG_RETCODE_RESULT rather than MSG_REQUEST.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 签署文件
 */
public class DocumentSignRequest extends BaseRequest{

	/**
	 * Holds the same string as DocumentUploadRequest.DOC_ID.
	 */
	public static String DOC_ID = "docId";

	public DocumentSignRequest(String fileName,String account,String appId,String filePath,String transactionId,cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().techDocSaveSignedFileUrl;
		Map params = new HashMap();
		params.put("docName",fileName);
		params.put("signer",account);
		params.put("osskey",filePath);
		params.put("devUid",transactionId);
		pendingTask = new NetRequest(this, apiUrl, params, MSG_RETCODE_RESULT);
		postDelayed(pendingTask, 100);
	}
}
