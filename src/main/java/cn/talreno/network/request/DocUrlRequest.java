package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class DocUrlRequest extends BaseRequest {

    /**
     * The url parameter is sent in the body under "url"; the endpoint comes from docAddUrl. The token
     * and its MD5 are read at build time, and isRealSign is always 1.
     */
    public DocUrlRequest(String docName, String url, cn.talreno.network.Callback callback) {
        super(callback);
        String apiUrl = NetApplication.getInstance().getAllUrlInfo().docAddUrl;
        Map<String, Object> map = new HashMap<>();
        map.put("token", NetApplication.getInstance().getToken());
        map.put("md5", NetApplication.getInstance().getTokenMD5());
        map.put("url", url);
        map.put("isRealSign", 1);
        map.put("docName", docName);
        pendingTask = new NetRequest(this, apiUrl, map, MSG_REQUEST);
        postDelayed(pendingTask, 100);

    }
}
