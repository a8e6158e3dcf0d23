/*
 * Posts an identity comparison to the face-compare path. It carries the name, ID number, contact
 * details, device id, two session ids, the image package, two timing strings and the front photo,
 * all passed through as given.
 */
package cn.talreno.network.identity;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class IdentityInfoRequest extends BaseRequest {
    public IdentityInfoRequest(String sMobile, String sEmail, String devUid, String strId, String strName, String session_id, String session_id2, String image_package, String timeStart, String timeOcr, String frontPhoto, cn.talreno.network.Callback callback) {
        super(callback);
        String mUrl = NetApplication.getInstance().getAllUrlInfo().faceYtComparePath;
        Map<String, String> mParams = new HashMap<>();
        // Some keys differ from the parameter names: sMobile goes out as strMobile and sEmail as
        // strEmail.
        mParams.put("strName", strName);
        mParams.put("strId", strId);
        mParams.put("strMobile", sMobile);
        mParams.put("strEmail", sEmail);
        mParams.put("image_package", image_package);
        mParams.put("devUid", devUid);
        mParams.put("session_id", session_id);
        mParams.put("session_id2", session_id2);
        mParams.put("timeOcr", timeOcr);
        mParams.put("timeStart", timeStart);
        mParams.put("frontPhoto", frontPhoto);
        // The 100 ms delay on this handler means the request starts only after the constructor
        // returns, with token, equipId and md5 added to the map.
        pendingTask = new NetRequest(this, mUrl, mParams, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
