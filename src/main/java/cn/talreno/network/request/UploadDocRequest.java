/*
 * Sends a file path, with its extension as doctype, to idCardUploadUrl using MSG_RETCODE_RESULT as
 * the request type; the reply goes to the callback through BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class UploadDocRequest extends BaseRequest {

    public UploadDocRequest(String file, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().idCardUploadUrl;
        Map<String, String> map = new HashMap<>();
        // Doctype is the text after the last dot, lowercased, so "Scan.JPG" gives "jpg"; with no
        // dot, lastIndexOf returns -1 and the whole string is used. A null file throws here.
        String doctype = file.substring(file.lastIndexOf(".") + 1, file.length()).toLowerCase();
        map.put("file", file);
        map.put("doctype", doctype);
        pendingTask = new NetRequest(this, url, map, MSG_RETCODE_RESULT);
        postDelayed(pendingTask, 100);
    }
}
