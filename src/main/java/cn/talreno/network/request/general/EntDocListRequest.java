/*
 * Sends a paged GET for one enterprise's documents of a chosen type; the whole URL is fixed when
 * the constructor runs.
 */
package cn.talreno.network.request.general;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.enums.EnumEntDocType;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

/**
 * (获取企业文件列表)
 */
public class EntDocListRequest extends BaseRequest {

    public EntDocListRequest(String entId,EnumEntDocType docType, int page,int pageSize,cn.talreno.network.Callback callback) {
        super(callback);

        // The query order is entId, type, page, pageSize, token, equipId, with entId appended as
        // given, so an entId of "e1" yields "?entId=e1&type=...".
        String url = NetApplication.getInstance().getAllUrlInfo().businessAdminEnterpriseUrl+"?entId="+entId
                +"&type="+docType.value()+"&page="+page+"&pageSize="+pageSize
                + "&token=" + NetApplication.getInstance().getToken()
                + "&equipId=" + NetApplication.getInstance().getDeviceUuid();


        pendingTask = new NetRequest(this,url, null,MSG_GET);
        postDelayed(pendingTask,100);
    }

}
