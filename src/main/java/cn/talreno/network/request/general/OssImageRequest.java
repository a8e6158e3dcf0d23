/*
 * Requests one page of a stored file rendered as an image of the chosen size, sending token,
 * device id, file key, page number and size as a parameter map to the pdf-to-image path.
 */
package cn.talreno.network.request.general;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.enums.Enterprise.EnumImageSize;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * (获取Oss上的图片)
 */
public class OssImageRequest extends BaseRequest {

    public OssImageRequest(String osskey,String pageNum,EnumImageSize imageSize,cn.talreno.network.Callback callback) {
        super(callback);

        String imageUrl = NetApplication.getInstance().getAllUrlInfo().pdfToImagePath;

        // A null osskey or pageNum is stored as a null value, while a null imageSize throws a
        // NullPointerException at imageSize.value().
        Map<String,String> params = new HashMap<>();
        params.put("token",NetApplication.getInstance().getToken());
        params.put("equipId",NetApplication.getInstance().getDeviceUuid());
        params.put("osskey",osskey);
        params.put("pageNum",pageNum);
        params.put("imageSize",imageSize.value());

        pendingTask = new NetRequest(this,imageUrl,params, MSG_REQUEST,false);
        postDelayed(pendingTask,100);
    }
}
