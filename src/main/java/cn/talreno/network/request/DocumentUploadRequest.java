/*
 * Posts six caller values to docAddUrl in one map, with the two ints turned into strings, tagged
 * MSG_RETCODE_RESULT like DocumentSignRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传文件
 */
public class DocumentUploadRequest extends BaseRequest {

	public static final String DOC_ID = "docId";

	public DocumentUploadRequest(String fileName, int type, String urlBackPic, String urlFrontPic, String urlOtherPic, int isVideoIdentity, cn.talreno.network.Callback callback) {
		super(callback);
		String apiUrl = NetApplication.getInstance().getAllUrlInfo().docAddUrl;
		Map params = new HashMap();
		params.put("docName", fileName);
		params.put("docType", type + "");
		params.put("url", urlBackPic);
		params.put("isConvertedPdf", urlFrontPic);
		params.put("file", urlOtherPic);
		// isVideoIdentity becomes a string, for example 1 is sent as "1" under isRealSign.
		params.put("isRealSign", isVideoIdentity + "");
		pendingTask = new NetRequest(this, apiUrl, params, MSG_RETCODE_RESULT);
		postDelayed(pendingTask, 100);
	}

}
