/*
 * Sends one paged GET for documents of a chosen type, passing the callback to BaseRequest and
 * scheduling the NetRequest at once.
 */
package cn.talreno.network.request.general;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.enums.EnumEntDocType;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

/**
 * (根据文件类型,获取文件列表)
 */
public class DocTypeListRequest extends BaseRequest {

    public DocTypeListRequest(EnumEntDocType docType, int page,int pageSize,cn.talreno.network.Callback callback) {
        super(callback);

        // With page 2 and pageSize 20 the query starts "?page=2&pageSize=20&type=" and then
        // docType.value(). The token and device id are read from NetApplication now, so later
        // changes never reach this request.
        String url = NetApplication.getInstance().getAllUrlInfo().businessAdminDocUrl+"?page="+page+"&pageSize="+pageSize+"&type="+docType.value()
                + "&token=" + NetApplication.getInstance().getToken()
                + "&equipId=" + NetApplication.getInstance().getDeviceUuid();


        pendingTask = new NetRequest(this,url, null,MSG_GET);
        postDelayed(pendingTask,100);
    }
}
