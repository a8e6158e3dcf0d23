/*
 * Posts a face comparison to the real-name face URL, naming the uploaded capture, selfie and
 * ID-card face packages along with the person's name, ID number, provider choice and attempt
 * count. The public constants hold key strings, and of these this class itself uses only
 * SERVICE_ID.
 */
package cn.talreno.network.faceverify;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;
import cn.talreno.network.util.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FaceCompareRequest extends BaseRequest {
    public static final String RESULT ="result";
    public static final String SERVICE_ID = "serviceId";
    public static final String EVIDENCE_ID = "evidenceId";//存证id
    public static final String NEXT_PROVIDER = "nextProvider";
    public static final String FACERECO_COMPARE_FAILURE = "facerecoCompareFailure";

    public FaceCompareRequest(String serviceId, String captureFacePackageKey, String selfiePackageKey, String idcardFacePackageKey, final String name, final String idno, final String firstProvider, final String provider, final int count, cn.talreno.network.Callback callback) {
        super(callback);
        final String mUrl = NetApplication.getInstance().getAllUrlInfo().techRealNameFaceUrl;
        // 参数中含有整数 count，因此使用原始类型的 Map
        Map mParams = new HashMap<>();
        // serviceId is optional: when StringUtils.isEmpty reports it empty, the key is left out
        // entirely rather than sent blank.
        if (!StringUtils.isEmpty(serviceId)) {
            mParams.put(SERVICE_ID, serviceId);
        }
        mParams.put("captureFacePackageKey", captureFacePackageKey);
        mParams.put("selfiePackageKey", selfiePackageKey);
        mParams.put("idcardFacePackageKey", idcardFacePackageKey);
        mParams.put("name", name);
        mParams.put("idno", idno);
        mParams.put("firstProvider", firstProvider);
        mParams.put("provider", provider);
        mParams.put("count", count);
        // The constructor taking a boolean adds no token, equipId or md5 to the map. It only
        // prefixes host and port when the URL lacks an http: or https: scheme.
        pendingTask = new NetRequest(this, mUrl, mParams, MSG_REQUEST, false);
        postDelayed(pendingTask, 100);
    }
}
