/*
 * Asks for the download address of a file. The file id is sent under the key file to the file-save
 * URL, and the request is queued as MSG_RETCODE_RESULT 100 ms after construction.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据文件Id获取下载地址
 */
public class DownUrlTask extends BaseRequest {
    public static final String DOWN_URL = "downUrl";
    public DownUrlTask(String fileId, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().fileSaveUrl;
        Map params = new HashMap();
        params.put("file",fileId);
        pendingTask = new NetRequest(this, url, params, MSG_RETCODE_RESULT);
        postDelayed(pendingTask, 100);
    }
}
