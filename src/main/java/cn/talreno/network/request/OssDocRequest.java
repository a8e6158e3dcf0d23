/*
 * Asks docConvFileUrl to convert a file of the given doctype with a saveToDisk flag, using
 * MSG_RETCODE_RESULT as the request type; the reply goes to the callback through BaseRequest.
 */
package cn.talreno.network.request;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;

import java.util.HashMap;
import java.util.Map;

public class OssDocRequest extends BaseRequest {

    /**
     * Key names; this constructor puts only DOCTYPE, FILE and SAVE_TO_DISK.
     */
    public final static String PDF_ID = "pdf_id";
    public final static String OSS_KEY = "oss_key";
    public final static String OSSKEY = "osskey";
    public final static String SAVE_TO_DISK = "saveToDisk";
    public final static String FILE = "file";
    public final static String DOCTYPE = "doctype";

    /**
     * The two values defined for saveToDisk; the constructor accepts any string.
     */
    public final static String FLAG_FALSE = "0";
    public final static String FLAG_TRUE = "1";

    public OssDocRequest(String docType, String file, String saveToDisk, cn.talreno.network.Callback callback) {
        super(callback);
        String url = NetApplication.getInstance().getAllUrlInfo().docConvFileUrl;
        Map<String, String> map = new HashMap<>();
        map.put(DOCTYPE, docType);
        map.put(FILE, file);
        map.put(SAVE_TO_DISK, saveToDisk);
        // BaseRequest handles MSG_RETCODE_RESULT in the same branch as MSG_JSON_RESULT and judges
        // the reply by errCode.
        pendingTask = new NetRequest(this, url, map, MSG_RETCODE_RESULT);
        postDelayed(pendingTask, 100);
    }
}
