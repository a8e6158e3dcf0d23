/*
 * Asks docConvOssUrl to convert a file already stored under an osskey, sent as a form post with
 * its doctype, cloud key, cloud url and saveToDisk flag. The reply goes to the callback through
 * BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.util.common.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class OssRequest extends BaseRequest {

    /**
     * 文档类型
     */
    public final static String DOCTYPE = "doctype";
    /**
     * 仅在 tseal_cloud_key 和 tseal_cloud_url 都为空时传入
     */
    public final static String OSS_BUCKET = "ossbucket";
    /**
     * 上传的文件对应在OSS上的Key
     */
    public final static String OSSKEY_VALUE = "osskey";

    public final static String TSEAL_CLOUD_KEY = "tseal_cloud_key";

    public final static String TSEAL_CLOUD_URL = "tseal_cloud_url";

    public final static String SAVE_TO_DISK_FLAG = "saveToDisk";

    /**
     * The two values defined for saveToDisk; the constructor passes any string through.
     */
    public final static String FLAG_FALSE = "0";
    public final static String FLAG_TRUE = "1";

    /**
     * @param docType       doctype
     * @param ossKey        osskey
     * @param tsealCloudKey tseal_cloud_key
     * @param tsealCloudUrl tseal_cloud_url
     * @param saveToDisk    saveToDisk
     */
    public OssRequest(String docType, String ossKey, String tsealCloudKey,
                      String tsealCloudUrl, String saveToDisk, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().docConvOssUrl;
        Map<String, String> map = new HashMap<>();
        map.put(DOCTYPE, docType);
        // For example, when both the cloud key and the url are empty, the bucket comes from
        // NetApplication.getOssBucket(); a non-empty key alone leaves ossbucket out of the map.
        if (StringUtils.isEmpty(tsealCloudKey) && StringUtils.isEmpty(tsealCloudUrl)){
            map.put(OSS_BUCKET, NetApplication.getInstance().getOssBucket());
        }
        map.put(OSSKEY_VALUE, ossKey);
        // The cloud key and url are put even when empty, so both keys are always in the map.
        map.put(TSEAL_CLOUD_KEY, tsealCloudKey);
        map.put(TSEAL_CLOUD_URL, tsealCloudUrl);
        map.put(SAVE_TO_DISK_FLAG, saveToDisk);
        // Uses MSG_FORM_POST as the request type, not MSG_REQUEST like most requests here.
        pendingTask = new NetRequest(this, url, map, MSG_FORM_POST);
        postDelayed(pendingTask, 100);
    }

}
