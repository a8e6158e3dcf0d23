package cn.talreno.network.request;

import android.os.Message;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取Oss Token
 */
public class OssTokenTask extends BaseRequest{
    private volatile String token=null;
    private volatile boolean answered=false;
    /**
     * userId is sent as "content". The request uses type 102 and is posted 100 ms after
     * construction.
     */
    public OssTokenTask(String userId, String userType, String certType, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().ossTokenUrl;
        Map params = new HashMap();
        params.put("content", userId);
        pendingTask = new NetRequest(this, url , params,
                MSG_REQUEST);
        postDelayed(pendingTask, 100);
    }
    /**
     * Blocks the calling thread, checking once per second, until handleMessage has handled the
     * answer; it returns the token, or null when the answer carried none or the request failed.
     * Calling it on the thread that delivers handleMessage would stop it from ever returning. If
     * interrupted, it returns the current value, which may be null.
     */
    public String getToken(){
        try {
            while (token==null && !answered){
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return token;
    }
    @Override
    public void handleMessage(Message msg) {
        // What 1 is read here. The token is stored only when errCode is 0 and osstoken is
        // present, and onComplete runs before that. A missing or non-zero errCode goes to onError.
        // Unparseable JSON and a failed request go to onError through the parent.
        switch (msg.what) {
            case MSG_JSON_RESULT:
                String result = msg.getData().getString("result");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("errCode")) {
                        if (jsonObject.getInt("errCode") == 0) {
                            if (callback != null) callback.onComplete(jsonObject);
                            if (jsonObject.has("osstoken")) {
                                token=jsonObject.getString("osstoken");
                            }
                        } else {
                            if (callback != null) callback.onError(jsonObject);
                        }
                    } else {
                        if (callback != null) callback.onError( jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    super.handleMessage(msg);
                }
                break;
            default:
                super.handleMessage(msg);
        }
        answered=true;
    }
}
