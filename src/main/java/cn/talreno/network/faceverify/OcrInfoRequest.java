/*
 * Submits text read from an ID card, together with the face image key and provider id, to the
 * native person-OCR URL. It goes as a parameter post without the automatic token fields.
 */
package cn.talreno.network.faceverify;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class OcrInfoRequest extends BaseRequest {
    public OcrInfoRequest(String idnoFaceImgKey, String name, String idno, String birth, String addr, String nation, String sex, String providerId, cn.talreno.network.Callback callback) {
        super(callback);
        String mUrl = NetApplication.getInstance().getAllUrlInfo().techRealNamePersonOcrNativeUrl;
        Map<String, String> mParams = new HashMap<>();
        mParams.put("idnoFaceImgKey", idnoFaceImgKey);
        // Values are sent under ocr-prefixed keys, so the server sees ocrName, ocrIdno, ocrAddress
        // and so on rather than the argument names.
        mParams.put("ocrName", name);
        mParams.put("ocrIdno", idno);
        mParams.put("ocrBirth", birth);
        mParams.put("ocrAddress", addr);
        mParams.put("ocrNation", nation);
        mParams.put("ocrSex", sex);
        mParams.put("providerId", providerId);
        pendingTask = new NetRequest(this, mUrl, mParams, MSG_REQUEST, false);
        postDelayed(pendingTask, 100);
    }
}
