/*
 * Searches one account's records by keyword, one page at a time, and schedules a MSG_GET request
 * 100 ms after construction.
 */
package cn.talreno.network.api;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

/**
 * 根据关键词获取某账号的信息
 */
public class KeySearchTask extends BaseRequest {
    public KeySearchTask(String key, String accountId, int page, int pageSize, cn.talreno.network.Callback callback) {
        super(callback);
        // Every parameter is always appended. accountId and key are added exactly as given, and
        // page and pageSize select the slice.
        String url = NetApplication.getInstance().getAllUrlInfo().bsConsumeRecordsPath + "?token="
                + NetApplication.getInstance().getToken()
                + "&equipId=" + NetApplication.getInstance().getDeviceUuid()
                + "&accountId=" + accountId
                + "&key=" + key
                + "&page=" + page
                + "&pageSize=" + pageSize;
        pendingTask = new NetRequest(this, url, null, MSG_GET);
        postDelayed(pendingTask, 100);
    }

}
