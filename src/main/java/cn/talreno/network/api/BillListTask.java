/*
 * Requests one page of bills. The constructor adds each filter to the menus-path URL only when it
 * is set, then schedules a MSG_GET request 100 ms after construction.
 */
package cn.talreno.network.api;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.enums.Bill.EnumBillType;
import cn.talreno.network.enums.Bill.EnumBoolean;
import cn.talreno.network.enums.Bill.EnumState;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;
import cn.talreno.network.util.common.StringUtils;

/**
 * 账单列表 Task
 */
public class BillListTask extends BaseRequest {

    public BillListTask(String name, long createTimeStart, long createTimeEnd, EnumBillType type, EnumState state, EnumBoolean noFree, int page, int pageSize, cn.talreno.network.Callback callback) {
        super(callback);
        // An empty name, non-positive times and null enums are left out, and page and pageSize are
        // always sent. For example, name "tea", start 0, end 5000, all enums null, page 1 and
        // pageSize 20 end the URL with &name=tea&createTimeE=5000&page=1&pageSize=20. Enum filters
        // send their value().
        String url = NetApplication.getInstance().getAllUrlInfo().bsMenusPath + "?token="
                + NetApplication.getInstance().getToken()
                + "&equipId=" + NetApplication.getInstance().getDeviceUuid()
                + (!StringUtils.isEmpty(name) ? "&name=" + name : "")
                + (createTimeStart > 0 ? "&createTimeS=" + createTimeStart : "")
                + (createTimeEnd > 0 ? "&createTimeE=" + createTimeEnd : "")
                + (type != null ? "&type=" + type.value() : "")
                + (state != null ? "&state=" + state.value() : "")
                + (noFree != null ? "&noFree=" + noFree.value() : "")
                + "&page=" + page
                + "&pageSize=" + pageSize;
        pendingTask = new NetRequest(this, url, null, MSG_GET);
        postDelayed(pendingTask, 100);
    }

}
