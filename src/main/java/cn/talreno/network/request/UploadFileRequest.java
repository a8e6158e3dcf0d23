package cn.talreno.network.request;

import android.os.Message;

import cn.talreno.network.Callback;
import cn.talreno.network.NetApplication;
import cn.talreno.network.http.NetRequest;
import cn.talreno.network.util.AppLogger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a local file to a fixed relative path. Unlike BaseRequest, replies here are read for
 * "retcode", not "errCode".
 */
public class UploadFileRequest extends BaseRequest {

    private String logTag = getClass().getSimpleName();

    private static String UPLOAD_FILE_URL = "/esign/rest/standard-sign!uploadFile";

    /**
     * If the file does not exist, nothing is posted and the callback is never called.
     */
    public UploadFileRequest(String filePath, String orderNum, cn.talreno.network.Callback callback) {
        super(callback);
        Map<String, String> map = new HashMap<>();
        map.put("myFile", filePath);
        map.put("orderNum", orderNum);
        File file = new File(filePath);
        if (file.exists()){
            // The name is split at the last dot and lowercased: "Report.PDF" gives fileName
            // "report" and suffix ".pdf". A name with no dot is the whole fileName, with suffix "".
            int dot = file.getName().lastIndexOf(".") < 0 ? file.getName().length() : file.getName().lastIndexOf(".");
            String name = file.getName().substring(0, dot).toLowerCase();
            String suffix = file.getName().substring(dot).toLowerCase();
            map.put("fileName", name);
            map.put("suffix", suffix);
            pendingTask = new NetRequest(this, UPLOAD_FILE_URL, map, MSG_RETCODE_RESULT);
            // Posted to this handler's queue 100 ms later, so the constructor returns before the
            // task runs.
            postDelayed(pendingTask, 100);
        }
    }

    /**
     * The caller's name and suffix are sent as given, and a "." is put in front of suffix, so pass
     * "pdf", not ".pdf".
     */
    public UploadFileRequest(String filePath, String name, String suffix, String orderNum, cn.talreno.network.Callback callback) {
        super(callback);
        Map<String, String> map = new HashMap<>();
        map.put("myFile", filePath);
        map.put("orderNum", orderNum);
        File file = new File(filePath);
        if (file.exists()){
            map.put("fileName", name);
            map.put("suffix", "."+suffix);
            pendingTask = new NetRequest(this, UPLOAD_FILE_URL, map, MSG_RETCODE_RESULT);
            postDelayed(pendingTask, 100);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The parent runs first, so on MSG_CONNECT_FAILED the callback already gets onError before
        // the log line below. The upload answer itself is read here, by its retcode.
        if (msg.what != MSG_RETCODE_RESULT) {
            super.handleMessage(msg);
        }

        switch (msg.what) {
            case MSG_RETCODE_RESULT: {
                String jsonStr = msg.getData().getString("result");
                JSONObject jsonObject = null;
                try {

                    jsonObject = new JSONObject(jsonStr);
                    // A reply without "retcode" is read by the parent, by its errCode. A zero
                    // retcode also marks the app as logged in.
                    if (jsonObject.has("retcode")) {
                        int retCode = jsonObject.getInt("retcode");
                        if (retCode == 0) {
                            NetApplication.getInstance().setIsLogin(true);
                            // onComplete fires only when "fileId" is present; the whole reply
                            // object is handed over.
                            if (jsonObject.has("fileId")) {
                                String fileId = jsonObject.getString("fileId");
                                if (callback != null) {
                                    callback.onComplete(jsonObject);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(jsonObject);
                            }
                        }

                    } else {
                        super.handleMessage(msg);
                    }
                } catch (JSONException e) {
                    // A parse failure is printed, and the parent tells the callback by onError.
                    e.printStackTrace();
                    super.handleMessage(msg);
                }
                break;
            }
            case MSG_CONNECT_FAILED:
                // Only logs here; the error callback was already sent by the parent.
                AppLogger.error(logTag, "上传文件出错");
                break;
        }
    }

}
