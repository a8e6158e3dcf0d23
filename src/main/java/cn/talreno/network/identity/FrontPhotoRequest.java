/*
 * Sends the front-photo URL and session id to the configured OCR path as a parameter post, built
 * and scheduled in the constructor.
 */
package cn.talreno.network.identity;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class FrontPhotoRequest extends BaseRequest {
    public FrontPhotoRequest(String frontPhotoUrl, String session_id, cn.talreno.network.Callback callback) {
        super(callback);
        String mUrl = NetApplication.getInstance().getAllUrlInfo().faceYtOcrPath;
        Map<String, String> mParams = new HashMap<>();
        mParams.put("front_photo", frontPhotoUrl);
        mParams.put("session_id", session_id);
        // Uses the token-adding constructor, so the map also carries token, equipId and md5 when
        // it is sent.
        pendingTask = new NetRequest(this, mUrl, mParams, MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
}
